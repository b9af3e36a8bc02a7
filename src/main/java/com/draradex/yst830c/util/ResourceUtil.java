/*
 * Builds the lists of setting items shown for each page from Android string-array resources. Each
 * page method pairs a titles array with an addresses array by index. For each address it fills an
 * Item.Builder with whatever value ranges, rate, unit, list entries, interact mode or order type
 * the code gives it, and other addresses get only title and address. getItemList picks the page by
 * index, and a page whose two arrays differ in length yields null. getDirectoryList pairs titles
 * with icons the same way, and getItalySelfTest builds one fixed item on its own.
 */
package com.draradex.yst830c.util;

import android.content.Context;
import android.content.res.TypedArray;

import com.draradex.yst830c.R;
import com.draradex.yst830c.model.Directory;
import com.draradex.yst830c.model.Item;
import com.draradex.yst830c.model.ValueRange;

import java.util.ArrayList;
import java.util.List;

public final class ResourceUtil {

    /**
     * 获取所有的item数据
     */
    public static List<Item> getItemList(Context context, int current) {
        // Values 0 to 4 map to the CS, CDS, GS, PCGSS and PTFE lists; any other value returns
        // null, as does a page whose arrays mismatch, so callers must check for null.
        switch (current) {
            case 0:
                return getCSItemList(context);
            case 1:
                return getCDSItemList(context);
            case 2:
                return getGSItemList(context);
            case 3:
                return getPCGSSItemList(context);
            case 4:
                return getPTFEItemList(context);
            default:
                return null;
        }
    }

    // 控制信号参数
    private static List<Item> getCSItemList(Context context) {

        // Titles and addresses are matched by position, so both arrays must list their entries in
        // the same order.
        String[] titles = context.getResources().getStringArray(R.array.csItemsTitles);
        String[] addresses = context.getResources().getStringArray(R.array.csItemsAddresses);

        int length = getResourceLength(titles, addresses);

        // Zero means the arrays differ in length or are both empty; no partial list is built.
        if (length == 0) {
            return null;
        }

        String address;

        String[] stringArray;

        List<Item> itemList = new ArrayList<Item>();

        for (int i = 0; i < length; i++) {
            Item.Builder builder = new Item.Builder();
            builder.title(titles[i]);

            address = addresses[i];
            builder.address(address);

            /*
             * valueRanges
             */
            switch (address) {
                case "2127":
                    builder.valueRanges(new ValueRange(10, 255));
                    break;

                case "2105":
                    builder.valueRanges(new ValueRange(230, 320));
                    break;

                case "2104":
                case "210A":
                    builder.valueRanges(new ValueRange(230, 280));
                    break;

                case "2107":
                case "210B":
                    builder.valueRanges(new ValueRange(100, 230));
                    break;

                case "2108":
                    builder.valueRanges(new ValueRange(85, 230));
                    break;

                case "2112":
                case "2121":
                    builder.valueRanges(new ValueRange(0, 1000));
                    break;

                case "2113":
                case "2114":
                case "2119":
                    builder.valueRanges(new ValueRange(50, 65));
                    break;

                case "2116":
                case "2117":
                case "211A":
                    builder.valueRanges(new ValueRange(45, 60));
                    break;

                case "2123":
                    builder.valueRanges(new ValueRange(0, 3000));
                    break;

                case "2128":
                    builder.valueRanges(new ValueRange(230, 300));
                    break;

                case "210C":
                case "210D":
                case "210F":
                case "2110":
                case "211B":
                case "211C":
                case "211E":
                case "211F":
                case "2122":
                case "2124":
                case "2125":
                    builder.valueRanges(new ValueRange(0, 100));
                    break;

                default:
                    break;
            }

            /*
             * rate
             */
            switch (address) {
                case "2104":
                case "2105":
                case "2107":
                case "2108":
                case "210A":
                case "210B":
                case "2128":
                    builder.rate(10d);
                    break;

                // Same rate as the group above, set in a case group of its own.
                case "2112":
                case "2121":
                    builder.rate(10d);
                    break;

                case "210C":
                case "210D":
                case "210F":
                case "2110":
                case "2113":
                case "2114":
                case "2116":
                case "2117":
                case "2119":
                case "211A":
                case "211B":
                case "211C":
                case "211E":
                case "211F":
                case "2124":
                case "2125":
                    builder.rate(100d);
                    break;

                default:
                    break;
            }

            /*
             * listItems
             */
            if ("2102".equals(address)) {
                stringArray = context.getResources().getStringArray(R.array.countryTitles);
                builder.listItems(stringArray);
            }

            /*
             * unit
             */
            switch (address) {
                case "2104":
                case "2105":
                case "2107":
                case "2108":
                case "210A":
                case "210B":
                case "2128":
                    builder.unit("V");
                    break;

                case "2113":
                case "2114":
                case "2116":
                case "2117":
                case "2119":
                case "211A":
                    builder.unit("Hz");
                    break;

                case "2122":
                    builder.unit("%");
                    break;

                case "2123":
                    builder.unit("mA");
                    break;


                // Example: address 2112 gets range 0 to 1000, rate 10 and unit "S" from the three
                // switches.
                case "2127":
                case "210C":
                case "210D":
                case "210F":
                case "2110":
                case "2112":
                case "211B":
                case "211C":
                case "211E":
                case "211F":
                case "2121":
                case "2124":
                case "2125":

                    builder.unit("S");
                    break;

                default:
                    break;
            }

            /*
             * interact
             */
            if ("2102".equals(address)) {
                builder.interact(2);
            }

            itemList.add(builder.build());
        }

        return itemList;
    }

    private static List<Item> getCDSItemList(Context context) {

        String[] titles = context.getResources().getStringArray(R.array.kdsItemsTitles);
        String[] addresses = context.getResources().getStringArray(R.array.kdsItemsAddresses);

        int length = getResourceLength(titles, addresses);

        if (length == 0) {
            return null;
        }

        String address;

        List<Item> itemList = new ArrayList<Item>();

        for (int i = 0; i < length; i++) {
            Item.Builder builder = new Item.Builder();
            builder.title(titles[i]);

            address = addresses[i];
            builder.address(address);

            // Only 2205 gets a range, -1000 to 1000, rate 10 and unit "kWh".
            if ("2205".equals(address)) {
                builder.valueRanges(new ValueRange(-1000, 1000));
                builder.rate(10d);
                builder.unit("kWh");
            }

            // Every other address gets order type 1 and interact 0 instead, so each item takes
            // exactly one of the two setups.
            if (!"2205".equals(address)) {
                builder.orderType(1);
                builder.interact(0);
            }

            itemList.add(builder.build());
        }

        return itemList;
    }

    private static List<Item> getGSItemList(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.gsItemsTitles);
        String[] addresses = context.getResources().getStringArray(R.array.gsItemsAddresss);

        int length = getResourceLength(titles, addresses);

        if (length == 0) {
            return null;
        }

        String address;

        List<Item> itemList = new ArrayList<Item>();

        for (int i = 0; i < length; i++) {
            Item.Builder builder = new Item.Builder();
            builder.title(titles[i]);

            address = addresses[i];
            builder.address(address);

            // 2280 gets interact 3 and no list; every other address gets interact 2 with the
            // on_off entries as its list.
            if ("2280".equals(address)) {
                builder.interact(3);
            } else {
                builder
                        .interact(2)
                        .listItems(context.getResources().getStringArray(R.array.on_off));
            }

            itemList.add(builder.build());
        }

        return itemList;
    }

    private static List<Item> getPCGSSItemList(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.pcgssItemsTitles);
        String[] addresses = context.getResources().getStringArray(R.array.pcgssItemsAddresses);

        int length = getResourceLength(titles, addresses);

        if (length == 0) {
            return null;
        }


        String address;

        List<Item> itemList = new ArrayList<Item>();

        for (int i = 0; i < length; i++) {
            Item.Builder builder = new Item.Builder();
            builder.title(titles[i]);

            address = addresses[i];
            builder.address(address);

            // Addresses other than the six with a case here keep only title and address.
            switch (address) {
                case "2302":
                case "2303":
                case "2306":
                case "2309":
                    builder.valueRanges(new ValueRange(0, 100));
                    builder.rate(10d);
                    builder.unit("%");
                    break;

                case "2307":
                    // 2307 takes a 0 or 1 value chosen from the enable_disable entries.
                    builder.valueRanges(new ValueRange(0, 1));
                    builder.listItems(context.getResources().getStringArray(R.array.enable_disable));
                    builder.interact(2);
                    break;

                case "2308":
                    // Two separate ranges, -1 to -0.8 and 0.8 to 1, so a value between -0.8 and
                    // 0.8 lies in neither.
                    builder.valueRanges(new ValueRange(-1, -0.8), new ValueRange(0.8, 1));
                    builder.rate(1000d);
                    break;

                default:
                    break;
            }

            itemList.add(builder.build());
        }

        return itemList;
    }

    private static List<Item> getPTFEItemList(Context context) {
        String[] titles = context.getResources().getStringArray(R.array.ptfeItemsTitles);
        String[] addresses = context.getResources().getStringArray(R.array.ptfeItemsAddresses);

        int length = getResourceLength(titles, addresses);

        if (length == 0) {
            return null;
        }

        List<Item> itemList = new ArrayList<Item>();

        // Every item on this page gets the same setup, range 0 to 1, enable_disable entries and
        // interact 2, whatever its address.
        for (int i = 0; i < length; i++) {
            Item.Builder builder = new Item.Builder();
            builder.title(titles[i]);
            builder.address(addresses[i]);

            builder.valueRanges(new ValueRange(0, 1));
            builder.listItems(context.getResources().getStringArray(R.array.enable_disable));
            builder.interact(2);

            itemList.add(builder.build());
        }

        return itemList;
    }

    /**
     * Built on its own with the fixed address 248A rather than from an addresses array, so it is
     * in none of the lists from getItemList.
     */
    public static Item getItalySelfTest(Context context) {
        return new Item.Builder()
                .title(context.getResources().getString(R.string.italy_self_test))
                .address("248A")
                .listItems(context.getResources().getStringArray(R.array.italySelfTestTitles))
                .interact(2)
                .build();
    }

    /**
     * Returns 0 when the lengths differ, which the page methods treat like an empty page and
     * answer with null.
     */
    private static int getResourceLength(String[] titles, String[] addresses) {
        int length = titles.length;
        if (length != addresses.length) {
            return 0;
        }
        return length;
    }


    /**
     * Titles and icons are paired by index, and the index also becomes the first constructor value
     * of each Directory.
     */
    public static List<Directory> getDirectoryList(Context context) {
        String[] directoryTitles = context.getResources().getStringArray(R.array.directoryTitles);
        TypedArray typedArray = context.getResources().obtainTypedArray(R.array.directoryIcons);

        int length = directoryTitles.length;
        // A length mismatch returns null without building any entries.
        if (length != typedArray.length()) {
            return null;
        }

        List<Directory> directoryList = new ArrayList<Directory>();

        for (int i = 0; i < length; i++) {
            // getResourceId yields -1 when the entry at i is not a resource reference.
            Directory directory = new Directory(i, typedArray.getResourceId(i, -1), directoryTitles[i]);
            directoryList.add(directory);
        }

        // Releases the TypedArray once all icon ids are read; it must not be used after this.
        typedArray.recycle();
        return directoryList;
    }
}
