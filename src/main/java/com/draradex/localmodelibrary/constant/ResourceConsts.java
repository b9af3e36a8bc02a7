package com.draradex.localmodelibrary.constant;

import android.content.Context;
import android.util.SparseArray;

import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.InputRange;
import com.draradex.localmodelibrary.bean.item.range.OptionRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.bean.item.value.ValueInfo;
import com.draradex.localmodelibrary2.util.FileUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a screen's directories and items from a JSON asset:
 * <pre>
 * [{"directory": "Battery", "items": [
 *     {"title": "Voltage", "registers": [12301], "interactionType": 1, "parserRule": 1,
 *      "ratio": 0.1, "unit": "V", "ranges": [{"min": 40, "max": 60}]},
 *     {"title": "Mode", "registers": [12302], "interactionType": 2, "parserRule": 1,
 *      "options": [{"key": 0, "value": "Off"}, {"key": 1, "value": "On"}]}]}]
 * </pre>
 * Registers are decimal addresses; interaction type 1 input, 2 single choice, 3 multiple choice
 * (option key = bit), 4 time, negative = read only; parser rule 1 U16, 2 S16, 3 U32, 4 S32,
 * 5 text. "ratio", "unit", "ranges" and "options" may be left out. Indexes follow the order in
 * the file.
 */
public final class ResourceConsts {

    private ResourceConsts() {
    }

    /** The directories of the asset, or an empty list when it is missing or malformed. */
    public static List<Directory> getJSONData(Context context, String fileName) {
        List<Directory> directories = new ArrayList<>();
        try {
            // The whole asset is read, then parsed; any JSONException ends the load.
            JSONArray array = new JSONArray(FileUtil.readTxtFromAssets(context, fileName));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Directory directory = new Directory();
                // A directory's index is its position in the file.
                directory.setIndex(i);
                // "directory" and "items" are required; a missing one throws, which empties the
                // whole result.
                directory.setTitle(object.getString("directory"));
                JSONArray items = object.getJSONArray("items");
                for (int j = 0; j < items.length(); j++) {
                    directory.getItemList().add(getItem(j, items.getJSONObject(j)));
                }
                directories.add(directory);
            }
        } catch (JSONException e) {
            return new ArrayList<>();
        }
        return directories;
    }

    private static Item getItem(int index, JSONObject object) throws JSONException {
        Item item = new Item();
        item.setIndex(index);
        // "title", "registers" and "interactionType" are required in every item.
        item.setTitle(object.getString("title"));
        JSONArray registers = object.getJSONArray("registers");
        for (int i = 0; i < registers.length(); i++) {
            item.getRegisters().add(new Register(registers.getInt(i)));
        }
        ValueInfo valueInfo = item.getValueInfo();
        valueInfo.setInteractionType(object.getInt("interactionType"));
        // A missing parserRule defaults to 1 (U16).
        valueInfo.setParserRule(object.optInt("parserRule", 1));
        // A missing ratio gives 1, and setRatio turns any ratio that is not positive into 1.
        valueInfo.setRatio(object.optDouble("ratio", 1));
        // A missing unit gives "".
        valueInfo.setUnit(object.optString("unit"));
        List<Range> ranges = new ArrayList<>();
        JSONArray inputRanges = object.optJSONArray("ranges");
        for (int i = 0; inputRanges != null && i < inputRanges.length(); i++) {
            JSONObject range = inputRanges.getJSONObject(i);
            // Every range needs both min and max, as numbers.
            ranges.add(new InputRange(range.getDouble("min"), range.getDouble("max")));
        }
        JSONArray options = object.optJSONArray("options");
        // Options are added after any input ranges, and the read presenter looks for options only
        // at the first range.
        if (options != null) {
            SparseArray<String> optionArray = new SparseArray<>();
            for (int i = 0; i < options.length(); i++) {
                JSONObject option = options.getJSONObject(i);
                // A repeated key keeps only its last text.
                optionArray.put(option.getInt("key"), option.getString("value"));
            }
            ranges.add(new OptionRange(optionArray));
        }
        valueInfo.setRanges(ranges);
        return item;
    }
}
