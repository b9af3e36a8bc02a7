/*
 * Holds the plant, device and alarm that a work order links to, shows each as one row in its own
 * list, and copies them into an OrderReqBean on save. The setters turn invalid ids into null, and
 * every later step tests for null: show hides that list, fill writes an empty string, and
 * pickDevice and pickAlarm refuse to run without a plant. The pick methods load choices from the
 * server, offer them through choose, and pass the chosen entry back through the same setters.
 */
package com.draradex.solarmanpro.help;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.adapter.OrderLinkAdapter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.solarmanpro.bean.order.OrderEntity;
import com.draradex.solarmanpro.http.api.CommonSubscriber;
import com.draradex.solarmanpro.http.api.ServiceImpl.AlarmServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.OrderServiceImpl;
import com.draradex.solarmanpro.http.api.ServiceImpl.PlantServiceImpl;
import com.draradex.solarmanpro.http.api.requestBean.OrderReqBean;
import com.draradex.solarmanpro.http.api.retBean.GetAlarmListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetOrderDeviceListRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantInfoRetBean;
import com.draradex.solarmanpro.http.api.retBean.GetPlantListRetBean;
import com.draradex.solarmanpro.util.DeviceUtil;
import com.draradex.solarmanpro.util.StringUtil;
import com.draradex.solarmanpro.util.ToastUtil;

import java.util.List;

/**
 * The plant, device and alarm a work order names, on the create and edit screens: shows each in
 * its list (hidden when not set) and lets the user pick them from the company's plants, the
 * plant's loggers and devices and the plant's alarms. Picking another plant drops the device and
 * alarm of the previous one.
 */
public class OrderLinkHelper {

    /** How many plants the plant choice offers. */
    private static final int PLANT_PAGE = 100;

    /**
     * show makes the three containers visible or hides them. The list views themselves are reached
     * only through their adapters.
     */
    private final AbstractActivity activity;
    private final LinearLayout lyStationList;
    private final LinearLayout lyDeviceList;
    private final LinearLayout lyWarningList;
    private final OrderLinkAdapter stationAdapter;
    private final OrderLinkAdapter deviceAdapter;
    private final OrderLinkAdapter warningAdapter;

    /**
     * null means no plant. Picking a device or an alarm depends on this value.
     */
    private String plantId;
    private String plantName;
    private String plantAddr;
    /**
     * This is 0 whenever deviceSn is null, and fill sends it only together with a serial.
     */
    private int deviceType;
    private String deviceSn;
    private String deviceName;
    private String alarmId;
    private String alarmDesc;

    public OrderLinkHelper(AbstractActivity activity, LinearLayout lyStationList, ListView lvStation,
                           LinearLayout lyDeviceList, ListView lvDevice, LinearLayout lyWarningList, ListView lvWarning) {
        this.activity = activity;
        this.lyStationList = lyStationList;
        this.lyDeviceList = lyDeviceList;
        this.lyWarningList = lyWarningList;
        stationAdapter = new OrderLinkAdapter(activity);
        deviceAdapter = new OrderLinkAdapter(activity);
        warningAdapter = new OrderLinkAdapter(activity);
        lvStation.setAdapter(stationAdapter);
        lvDevice.setAdapter(deviceAdapter);
        lvWarning.setAdapter(warningAdapter);
    }

    public String getPlantId() {
        return plantId;
    }

    public void setPlant(String plantId, String plantName, String plantAddr) {
        // An id that fails isStringValueValid becomes null, which hides the plant row and blocks
        // the device and alarm picks.
        this.plantId = StringUtil.isStringValueValid(plantId) ? plantId : null;
        this.plantName = plantName;
        this.plantAddr = plantAddr;
        show();
    }

    /** deviceType 99 is a data logger; an empty serial names no device. */
    public void setDevice(int deviceType, String deviceSn, String deviceName) {
        // The serial alone decides whether a device is set. Without one, the type is reset to 0
        // even if a type was passed.
        boolean set = StringUtil.isStringValueValid(deviceSn);
        this.deviceType = set ? deviceType : 0;
        this.deviceSn = set ? deviceSn : null;
        // This is worked out even when no device is set, though show then hides it. The type's
        // display name is passed to formatStr as the fallback for an empty name.
        this.deviceName = StringUtil.formatStr(deviceName, DeviceUtil.getDeviceTypeNameByType(deviceType));
        show();
    }

    public void setAlarm(String alarmId, String alarmDesc) {
        this.alarmId = StringUtil.isStringValueValid(alarmId) ? alarmId : null;
        this.alarmDesc = alarmDesc;
        show();
    }

    /** Takes the plant, device and alarm an existing order names. */
    public void setFrom(OrderEntity order) {
        setPlant(order.getPlantId(), order.getPlantName(), order.getPlantAddr());
        // The order's type text goes through getIntValue with a default of 0, the same 0 that
        // setDevice stores when there is no device.
        setDevice(StringUtil.getIntValue(order.getDeviceType(), 0), order.getDeviceSn(), order.getDeviceName());
        setAlarm(order.getAlarmId(), order.getAlarmContext());
    }

    /** Writes the links into a request (empty values for the ones not set, so an edit clears them). */
    public void fill(OrderReqBean bean) {
        // For example, plant 12 with no device or alarm writes plantId "12" and an empty
        // deviceType, deviceSn and alarmId.
        bean.setPlantId(plantId == null ? "" : plantId);
        bean.setDeviceType(deviceSn == null ? "" : String.valueOf(deviceType));
        bean.setDeviceSn(deviceSn == null ? "" : deviceSn);
        bean.setAlarmId(alarmId == null ? "" : alarmId);
    }

    private void show() {
        // Every setter ends here, so all three rows and lists are redrawn on each call. An unset
        // link passes a null title.
        stationAdapter.setRow(plantId == null ? null : StringUtil.formatStr(plantName, plantId), plantAddr);
        deviceAdapter.setRow(deviceSn == null ? null : deviceName, deviceSn);
        // Alarm 57 with no text shows "--" above "#57".
        warningAdapter.setRow(alarmId == null ? null : StringUtil.formatStr(alarmDesc, "--"), alarmId == null ? null : "#" + alarmId);
        lyStationList.setVisibility(plantId == null ? View.GONE : View.VISIBLE);
        lyDeviceList.setVisibility(deviceSn == null ? View.GONE : View.VISIBLE);
        lyWarningList.setVisibility(alarmId == null ? View.GONE : View.VISIBLE);
    }

    /** A dialog offering names; the listener gets the index picked. Nothing to offer: a toast. */
    public static void choose(Activity activity, int title, String[] names, DialogInterface.OnClickListener listener) {
        // This check runs before the dialog is built, so an empty server list ends in a toast
        // instead of a dialog with no items.
        if (names.length == 0) {
            ToastUtil.showViewToastShort(activity, activity.getString(R.string.ord_link_none), -1);
            return;
        }
        // The listener's index is a position in names. Every caller builds names in the same order
        // as its list, so the index can be used on that list directly.
        new AlertDialog.Builder(activity).setTitle(title).setItems(names, listener).show();
    }

    /** Offers the company's plants. */
    public void pickPlant() {
        // This asks for page 1 with no search text, so plants beyond PLANT_PAGE are not offered.
        new PlantServiceImpl(activity).getPlantList(1, null, PLANT_PAGE, true)
                .subscribe(new CommonSubscriber<GetPlantListRetBean>(activity) {
                    @Override
                    protected void onRightReturn(GetPlantListRetBean ret) {
                        final List<GetPlantInfoRetBean.PlantEntity> plants = ret.getList();
                        // A null list gives zero names, so choose shows the toast and the loop
                        // never touches plants.
                        String[] names = new String[plants == null ? 0 : plants.size()];
                        for (int i = 0; i < names.length; i++) {
                            names[i] = plants.get(i).getName();
                        }
                        choose(activity, R.string.ord_link_pick_plant, names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GetPlantInfoRetBean.PlantEntity plant = plants.get(which);
                                String id = String.valueOf(plant.getPlantId());
                                // Choosing a different plant clears the device and alarm first,
                                // since they belonged to the old plant; choosing the same plant
                                // keeps them. With no plant yet, plantId is null, equals returns
                                // false, and the clears only reset what is already empty.
                                if (!id.equals(plantId)) {
                                    setDevice(0, null, null);
                                    setAlarm(null, null);
                                }
                                // This runs last, so the final show draws the new plant with its
                                // device and alarm already cleared.
                                setPlant(id, plant.getName(), plant.getAddress());
                            }
                        });
                    }
                });
    }

    /** Offers the chosen plant's loggers and devices. */
    public void pickDevice() {
        // Device and alarm lists belong to a plant, so without a plant only a toast is shown.
        if (plantId == null) {
            ToastUtil.showViewToastShort(activity, activity.getString(R.string.ord_link_plant_first), -1);
            return;
        }
        OrderServiceImpl.getOrderDeviceList(StringUtil.getLongValue(plantId), activity)
                .subscribe(new CommonSubscriber<GetOrderDeviceListRetBean>(activity) {
                    @Override
                    protected void onRightReturn(GetOrderDeviceListRetBean ret) {
                        final List<GetOrderDeviceListRetBean.DeviceEntity> devices = ret.getList();
                        String[] names = new String[devices == null ? 0 : devices.size()];
                        for (int i = 0; i < names.length; i++) {
                            GetOrderDeviceListRetBean.DeviceEntity d = devices.get(i);
                            // Each entry is the device name, or the type's name when formatStr
                            // falls back, then two spaces and the serial.
                            names[i] = StringUtil.formatStr(d.getDeviceName(),
                                    DeviceUtil.getDeviceTypeNameByType(StringUtil.getIntValue(d.getDeviceType(), 0))) + "  " + d.getDeviceSn();
                        }
                        choose(activity, R.string.ord_link_pick_device, names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GetOrderDeviceListRetBean.DeviceEntity d = devices.get(which);
                                // The type text is defaulted the same way as in setFrom, so the
                                // stored type matches the one the label showed.
                                setDevice(StringUtil.getIntValue(d.getDeviceType(), 0), d.getDeviceSn(), d.getDeviceName());
                            }
                        });
                    }
                });
    }

    /** Offers the chosen plant's latest alarms. */
    public void pickAlarm() {
        if (plantId == null) {
            ToastUtil.showViewToastShort(activity, activity.getString(R.string.ord_link_plant_first), -1);
            return;
        }
        // Alarm type 0 asks for both faults and warnings, and only page 1 is fetched, so at most
        // AlarmServiceImpl.PAGE_SIZE alarms are offered.
        AlarmServiceImpl.getPlantAlarmList(StringUtil.getLongValue(plantId), 0, 1, activity)
                .subscribe(new CommonSubscriber<GetAlarmListRetBean>(activity) {
                    @Override
                    protected void onRightReturn(GetAlarmListRetBean ret) {
                        final List<GetAlarmListRetBean.AlarmEntity> alarms = ret.getList();
                        String[] names = new String[alarms == null ? 0 : alarms.size()];
                        for (int i = 0; i < names.length; i++) {
                            // Each label is the alarm text or "--", then two spaces, then the
                            // device serial.
                            names[i] = StringUtil.formatStr(alarms.get(i).getAlarmContext(), "--") + "  " + StringUtil.formatStr(alarms.get(i).getDeviceSn());
                        }
                        choose(activity, R.string.ord_link_pick_alarm, names, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Only the id and text are kept; the alarm's device serial is not
                                // copied into the device link.
                                setAlarm(alarms.get(which).getAlarmId(), alarms.get(which).getAlarmContext());
                            }
                        });
                    }
                });
    }
}
