/*
 * Lists the users an order can be handed to, one HandlerEntity each, with no logic beyond getters
 * and setters.
 */
package com.draradex.solarmanpro.http.api.retBean;

import java.util.List;

/**
 * The company's users an order can be given to.
 */
public class GetOrderHandlerListRetBean extends BaseRetBean {

    private List<HandlerEntity> list;

    public List<HandlerEntity> getList() {
        return list;
    }

    public void setList(List<HandlerEntity> list) {
        this.list = list;
    }

    /** A user: id and name. */
    public static class HandlerEntity {

        /**
         * uid and name are both text and stay null when the answer leaves them out.
         */
        private String uid;
        private String name;

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
