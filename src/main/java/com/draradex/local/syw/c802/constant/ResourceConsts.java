/*
 * Parses a JSON array read from an asset text file into a two-level tree of BaseItem objects. Each
 * array entry becomes a directory, and each object under its "items" becomes a child item with
 * registers, interaction type, parser rule, value ranges, ratio and unit. The language is chosen
 * once in getResource and passed down, selecting the ZH or EN keys for every title and option
 * text. A JSONException anywhere, such as a missing key, aborts the whole parse, and getResource
 * returns null instead of a partial list.
 */
package com.draradex.local.syw.c802.constant;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.draradex.commonutil.apputil.AppUtils;
import com.draradex.local.base.model.bean.item.BaseItem;
import com.draradex.local.base.model.bean.item.InputRange;
import com.draradex.local.base.model.bean.item.Register;
import com.draradex.local.base.util.FileUtils;
import com.draradex.local.syw.c802.model.bean.item.SpecificationsChildItem;
import com.draradex.local.syw.c802.model.bean.item.WorkingMode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资源信息
 *
 */
public final class ResourceConsts {

    /**
     * 获取资源信息值
     * @param context               上下文
     * @param fileName              资源文件名称
     * @return                      资源信息值
     */
    public static List<BaseItem> getResource(Context context, String fileName) {
        // Null is also returned, without reading anything, when context is null or fileName is
        // null or empty.
        if (context == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        List<BaseItem> list = new ArrayList<>();

        // True only when AppUtils.getLan reports "zh"; every other language uses the EN keys.
        boolean lan = "zh".equals(AppUtils.getLan(context));
        String content = FileUtils.readTxtFromAssets(context, fileName);
        try {
            JSONArray jsonArray = new JSONArray(content);
            int size = jsonArray.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // The directory's id is its position in the array, which getDirectoryItem also
                // uses to pick the child class.
                list.add(getDirectoryItem(i, jsonObject, lan));
            }
        } catch (JSONException e) {
            return null;
        }
        return list;
    }

    /**
     * 获取目录项
     * @param id                    目录项ID
     * @param jsonObject            目录项JSON对象
     * @return                      目录项
     */
    private static BaseItem getDirectoryItem(int id, JSONObject jsonObject, boolean lan) throws JSONException {
        BaseItem directory = new BaseItem();
        directory.setId(id);
        directory.setTitle(jsonObject.getString(lan ? "directoryZH" : "directoryEN"));
        JSONArray jsonArray = jsonObject.getJSONArray("items");
        int size = jsonArray.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObj = jsonArray.getJSONObject(i);
            BaseItem item = null;
            // The directory position picks the child type: children of directory 2 are
            // SpecificationsChildItem, those of directory 4 are WorkingMode, and all others are
            // plain BaseItem. Reordering the JSON array therefore changes which class each
            // directory's children get.
            switch (id) {
                case 2:
                    item = new SpecificationsChildItem();
                    break;
                case 4:
                    item = new WorkingMode();
                    break;
                default:
                    item = new BaseItem();
                    break;
            }
            // Child ids are positions within "items" and restart at 0 for each directory.
            directory.getChildItemList().add(getSecondaryItem(i, jsonObj, lan, item));
        }
        return directory;
    }

    /**
     * 获取二级项
     * @param id                    二级项ID
     * @param jsonObject            二级项JSON对象
     * @return                      二级项
     */
    private static BaseItem getSecondaryItem(int id, JSONObject jsonObject, boolean lan, BaseItem item) throws JSONException {
        item.setId(id);
        item.setTitle(jsonObject.getString(lan ? "titleZH" : "titleEN"));
        item.setRegisters(getReisters(jsonObject.getJSONArray("registers")));
        int type = jsonObject.getInt("interactionType");
        item.setInteractionType(type);
        item.setParserRule(jsonObject.getInt("parserRule"));
        // Only type 1 reads inputRanges and only types 2 and 3 read optionRanges; for any other
        // type neither key is read, so it may be absent from the JSON.
        if (type == 1) {
            item.setInputRanges(getInputRanges(jsonObject.getJSONArray("inputRanges")));
        } else if (type == 2 || type == 3) {
            item.setOptionRanges(getOptionRanges(jsonObject.getJSONArray("optionRanges"), lan));
        }
        // ratio and unit are required for every type; getDouble and getString throw JSONException
        // when the key is missing.
        item.setRatio(jsonObject.getDouble("ratio"));
        item.setUnit(jsonObject.getString("unit"));
        return item;
    }

    /**
     * 获取寄存器列表
     * @param array                 寄存器列表JSON数组
     * @return                      寄存器列表
     */
    private static List<Register> getReisters(JSONArray array) throws JSONException {
        List<Register> registers = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            // Each entry is a string handed to Register, kept in array order.
            registers.add(new Register(array.getString(i)));
        }
        return registers;
    }

    /**
     * 输入范围列表
     * @param array                 输入范围列表JSON数组
     * @return                      输入范围列表
     */
    private static List<InputRange> getInputRanges(JSONArray array) throws JSONException {
        List<InputRange> inputRangeList = new ArrayList<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            // One range per object; min and max are taken as given, without checking their order.
            inputRangeList.add(new InputRange(jsonObject.getDouble("min"), jsonObject.getDouble("max")));
        }
        return inputRangeList;
    }

    /**
     * 获取选项范围值
     * @param array                 选项范围JSON值
     * @param lan                   语言标识
     * @return                      选项范围值
     */
    private static SparseArray<String> getOptionRanges(JSONArray array, boolean lan) throws JSONException {
        SparseArray<String> optionRanges = new SparseArray<>();
        int size = array.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            // Keyed by the integer "key". SparseArray.put replaces an existing key, so when two
            // entries share a key, the later one wins.
            optionRanges.put(jsonObject.getInt("key"), jsonObject.getString(lan ? "valueZH" : "valueEN"));
        }
        return optionRanges;
    }
}
