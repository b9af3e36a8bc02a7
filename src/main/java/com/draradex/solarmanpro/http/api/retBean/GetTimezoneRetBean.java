package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * Answer to common/getTimezone: the server's time zones. displayName carries the UTC offset (e.g.
 * "(UTC+08:00) Beijing"), which PlantServiceImpl matches against the device's offset.
 */
public class GetTimezoneRetBean extends BaseRetBean {

    private List<ListEntity> list;

    public List<ListEntity> getList() {
        return list;
    }

    public void setList(List<ListEntity> list) {
        this.list = list;
    }

    public static class ListEntity {

        /**
         * The value to send back for the chosen zone; displayName is only for matching and
         * showing.
         */
        private int id;
        /**
         * Several zones can share one UTC offset, so matching on it can hit more than one entry.
         */
        private String displayName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
