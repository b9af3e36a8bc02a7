package com.draradex.localmodelibrary2.constant;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmodelibrary2.bean.item.Directory;
import com.draradex.localmodelibrary2.bean.item.Item;
import com.draradex.localmodelibrary2.bean.item.range.InputRange;
import com.draradex.localmodelibrary2.bean.item.range.OptionRange;
import com.draradex.localmodelibrary2.bean.item.range.Range;
import com.draradex.localmodelibrary2.bean.item.value.Register;
import com.draradex.localmodelibrary2.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.util.FileUtil;
import com.draradex.localmodelibrary2.util.JSONUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a screen's directories and items from a JSON asset, in the same form as
 * localmodelibrary's ResourceConsts:
 * <pre>
 * [{"directory": "Solar", "items": [
 *     {"title": "PV1 voltage", "registers": [109], "interactionType": -1, "parserRule": 1,
 *      "ratio": 0.1, "unit": "V", "ranges": [{"min": 0, "max": 600}]},
 *     {"title": "Work mode", "registers": [244, 247], "interactionType": 2,
 *      "options": [{"key": 0, "value": "Selling first"}]}]}]
 * </pre>
 * Registers are decimal addresses; interaction type 1 input, 2 single choice, 3 multiple choice
 * (option key = bit), 4 time, negative = read only; parser rule 1 U16, 2 S16, 3 U32, 4 S32,
 * 5 text. "parserRule", "ratio", "unit", "ranges" and "options" may be left out.
 */
public final class ResourceConsts {

    private ResourceConsts() {
    }

    /** The directories of the asset; entries that are not objects are skipped. */
    public static List<Directory> getJSONData(Context context, String fileName) {
        List<Directory> directories = new ArrayList<>();
        // An unreadable asset gives "" and malformed JSON an empty array, so the result is an
        // empty list rather than an exception.
        JSONArray array = JSONUtil.getJSONArray(FileUtil.readTxtFromAssets(context, fileName));
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = JSONUtil.getJSONObject(array, i);
            if (object == null) {
                continue;
            }
            Directory directory = new Directory();
            // Indexes count only the directories kept, so a skipped entry leaves no gap: object,
            // non-object, object gives indexes 0 and 1.
            directory.setIndex(directories.size());
            directory.setTitle(JSONUtil.getString(object, "directory"));
            JSONArray items = object.optJSONArray("items");
            // A missing or non-array "items" value leaves the directory empty.
            for (int j = 0; items != null && j < items.length(); j++) {
                JSONObject item = JSONUtil.getJSONObject(items, j);
                if (item != null) {
                    // Item indexes likewise count only the items kept.
                    directory.getItemList().add(getItem(directory.getItemList().size(), item));
                }
            }
            directories.add(directory);
        }
        return directories;
    }

    private static Item getItem(int index, JSONObject object) {
        Item item = new Item();
        item.setIndex(index);
        item.setTitle(JSONUtil.getString(object, "title"));
        JSONArray registers = object.optJSONArray("registers");
        for (int i = 0; registers != null && i < registers.length(); i++) {
            // optInt gives 0 for an entry that is not a number, so such an entry becomes register
            // address 0.
            item.getRegisters().add(new Register(registers.optInt(i)));
        }
        ValueInfo valueInfo = item.getValueInfo();
        // A missing interaction type reads as 0, which is none of the types listed in the class
        // comment.
        valueInfo.setInteractionType(JSONUtil.getInt(object, "interactionType"));
        // These defaults are the class comment's optional fields: parser rule 1 (U16) and ratio 1.
        valueInfo.setParserRule(object.optInt("parserRule", 1));
        valueInfo.setRatio(object.optDouble("ratio", 1));
        valueInfo.setUnit(object.optString("unit"));
        // Input ranges come first in asset order, and at most one option range is added at the
        // end.
        List<Range> ranges = new ArrayList<>();
        JSONArray inputRanges = object.optJSONArray("ranges");
        for (int i = 0; inputRanges != null && i < inputRanges.length(); i++) {
            JSONObject range = JSONUtil.getJSONObject(inputRanges, i);
            ranges.add(new InputRange(range.optDouble("min"), range.optDouble("max")));
        }
        JSONArray options = object.optJSONArray("options");
        if (options != null) {
            // Added only when "options" is present; an empty array still gives an empty
            // OptionRange.
            SparseArray<String> optionArray = new SparseArray<>();
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = JSONUtil.getJSONObject(options, i);
                // A repeated key keeps its last text, and a missing key reads as 0.
                optionArray.put(JSONUtil.getInt(option, "key"), JSONUtil.getString(option, "value"));
            }
            ranges.add(new OptionRange(optionArray));
        }
        valueInfo.setRanges(ranges);
        return item;
    }
}
