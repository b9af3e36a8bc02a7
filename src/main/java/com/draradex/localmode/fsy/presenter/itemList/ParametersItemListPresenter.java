/*
 * Loads the parameter items of one directory, trimming the list and attaching input ranges from
 * values read off the device. getItemList builds a queue of read orders and sends the first one.
 * Each reply, or a failure counted as 0, goes to callback, which moves orderIndex through the
 * queue. For directory 0, the replies for addresses 0x0020, 0x0003 and 0x0080 are stored in the
 * condition fields; after the last one, items at eight addresses get ranges built from them. For
 * directory 1, the single 0x0040 reply ends the load, and the first reply decides which items are
 * kept.
 */
package com.draradex.localmode.fsy.presenter.itemList;

import com.draradex.localmode.fsy.model.ReadModel;
import com.draradex.localmode.fsy.order.reply.ReplyOrder;
import com.draradex.localmode.fsy.order.reply.business.ReplyOfReadBusinessField;
import com.draradex.localmode.fsy.order.send.SendOrder;
import com.draradex.localmode.fsy.order.send.business.SendOfReadBusinessField;
import com.draradex.localmodelibrary.bean.item.Directory;
import com.draradex.localmodelibrary.bean.item.Item;
import com.draradex.localmodelibrary.bean.item.range.InputRange;
import com.draradex.localmodelibrary.bean.item.range.Range;
import com.draradex.localmodelibrary.bean.item.value.Register;
import com.draradex.localmodelibrary.model.IBaseModel;
import com.draradex.localmodelibrary.presenter.base.BasePresenter;
import com.draradex.localmodelibrary.util.NumericUtil;
import com.draradex.localmodelibrary.util.TextUtil;

import java.util.ArrayList;
import java.util.List;

public final class ParametersItemListPresenter
        extends BasePresenter<SendOrder, ReplyOrder, IItemListView> {
    private Directory directory; // 目录
    /**
     * Built from the first reply and handed to the view once the queue is finished.
     */
    private List<Item> itemList; // 项目列表
    private String deviceSN; // 设备序列号

    /**
     * Rebuilt on every getItemList call; orderIndex points at the order whose reply is expected
     * next.
     */
    private List<SendOrder> conditionOrders = new ArrayList<>(); // 条件读取命令集合
    private int orderIndex; // 当前指令位置

    // 功能码
    private final static String FUNCTION_CODE = "03"; // 功能码
    // 地址
    private int condition_0020; // 地址0x0020的值
    private int condition_0003; // 地址0x0003的值
    /**
     * The three condition fields keep their values between loads, and the range methods read them
     * directly, so ranges depend on the latest directory-0 reads.
     */
    private int condition_0080; // 地址0x0080的值

    public ParametersItemListPresenter() {
        setModel(new ReadModel(), modelCallback);
    }

    /**
     * 获取目录下的参数项列表
     *
     * @param deviceSN  设备序列号
     * @param directory 目录
     */
    public void getItemList(String deviceSN, Directory directory) {
        // Returns without calling prepare when the serial is empty, the directory is null or no
        // view is attached.
        if (TextUtil.isEmpty(deviceSN)
                || directory == null) {
            return;
        }

        if (getViewCallback() == null) {
            return;
        }

        getViewCallback().prepare();

        this.deviceSN = deviceSN;
        this.directory = directory;

        // Clearing and resetting here discards any queue left over from a previous directory
        // before the new one is built.
        conditionOrders.clear();
        orderIndex = 0;

        getConditionOrders();
        sendOrder(conditionOrders.get(orderIndex));
    }

    /**
     * Model回调接口类
     */
    private IBaseModel<ReplyOrder> modelCallback = new IBaseModel<ReplyOrder>() {
        @Override
        public void getReplyOrderSuccess(ReplyOrder replyOrder) {
            // 由于主视图被异常销毁，无法正常获得Presenter，所以无法正常解绑View
            if (getViewCallback() == null) {
                return;
            }

            // 回调
            int value = NumericUtil.hexToDec_Unsigned(
                    ((ReplyOfReadBusinessField) replyOrder.getDataField().getBusinessField()).getValue());

            // Every successful reply, whichever order it answers, is reduced to one unsigned
            // number and handled by callback.
            callback(value);
        }

        // A failed read feeds 0 into the same path, so the load still finishes. For example, a
        // failed first read for directory 1 gives value 0, which removes all 16 items.
        @Override
        public void getReplyOrderError(String errorMessage) {
            // 由于主视图被异常销毁，无法正常获得Presenter，所以无法正常解绑View
            if (getViewCallback() == null) {
                return;
            }

            // 异常后的回调
            callback(0);
        }
    };

    /**
     * 获取条件读取命令
     * <p>
     * 不需要条件读取也先加入读取命令，后跟callback()配合
     */
    private void getConditionOrders() {
        // Directory 0 queues three reads in the fixed order 0x0020, 0x0003, 0x0080, and callback
        // relies on this order when it maps orderIndex 0, 1 and 2 to the condition fields. Other
        // directories queue a single read of 0x0040.
        if (directory.getIndex() == 0) {
            // 地址0x0020
            SendOrder sendOrder = new SendOrder(deviceSN,
                    new SendOfReadBusinessField(FUNCTION_CODE, 32, 32));
            conditionOrders.add(sendOrder);

            // 地址0x0003
            sendOrder = new SendOrder(deviceSN,
                    new SendOfReadBusinessField(FUNCTION_CODE, 3, 3));
            conditionOrders.add(sendOrder);

            // 地址0x0080
            sendOrder = new SendOrder(deviceSN,
                    new SendOfReadBusinessField(FUNCTION_CODE, 128, 128));
            conditionOrders.add(sendOrder);
        } else {
            // 地址0x0040
            SendOrder sendOrder = new SendOrder(deviceSN,
                    new SendOfReadBusinessField(FUNCTION_CODE, 64, 64));
            conditionOrders.add(sendOrder);
        }
    }

    /**
     * 条件读取命令回调
     * <p>
     * 按顺序依次发送条件读取命令，全部读取完成后回调项目列表
     *
     * @param value 地址解析换算后的值
     */
    private void callback(int value) {
        // 初始化项目列表
        if (orderIndex == 0) {
            // Only the reply to the first order trims the list; later replies only set conditions.
            itemList = getItemList(value);
        }
        // 目录1只需一条读取命令
        if (directory.getIndex() == 1) {
            // Directory 1 completes on its first reply without reading any condition or setting
            // any ranges.
            getViewCallback().complete();
            getViewCallback().getItemList(itemList);
        }
        // 其他目录依次读取条件
        else {
            // 地址0x0020
            if (orderIndex == 0) {
                condition_0020 = value;
                // The pre-increment moves orderIndex to the order being sent, so the next reply is
                // matched to it.
                sendOrder(conditionOrders.get(++orderIndex));
            }
            // 地址0x0003
            else if (orderIndex == 1) {
                condition_0003 = value;
                sendOrder(conditionOrders.get(++orderIndex));
            }
            // 地址0x0080
            else if (orderIndex == 2) {
                // Ranges are set only after all three conditions have arrived, because addresses
                // 0x25 and 0x1b also read condition_0020 and condition_0080.
                condition_0080 = value;
                // 为需要范围值的项目设置范围值
                setInputRanges(condition_0003, itemList);

                // 回调
                getViewCallback().complete();
                getViewCallback().getItemList(itemList);
            }
        }
    }

    /**
     * 获取项目列表
     *
     * @param value 第一条读取命令返回的值
     * @return 项目列表
     */
    private List<Item> getItemList(int value) {
        // The list is copied but the Item objects are shared, so resetIndex and setInputRanges
        // change the directory's own items.
        List<Item> itemList = new ArrayList<>(directory.getItemList());
        List<Item> removeList = new ArrayList<>();
        // 目录0
        if (directory.getIndex() == 0) {
            // 值不为3时移除第5到第10项
            if (value != 3) {
                // For directory 0, a first value other than 3 removes positions 5 to 10, six items
                // in all, which needs at least 11 items; value 3 keeps every item.
                for (int i = 5; i <= 10; i++) {
                    removeList.add(itemList.get(i));
                }
                itemList.removeAll(removeList);
            }
        }
        // 其他目录
        else {
            // 保留前 value * 2 项
            for (int i = value * 2; i <= 15; i++) {
                removeList.add(itemList.get(i));
            }
            itemList.removeAll(removeList);
        }
        resetIndex(itemList);
        return itemList;
    }

    /**
     * 重置序号
     */
    private void resetIndex(List<Item> itemList) {
        // Renumbers the surviving items to their new positions, so getIndex matches the row each
        // item occupies.
        int size = itemList.size();
        for (int index = 0; index < size; index++) {
            Item item = itemList.get(index);
            if (item.getIndex() != index) {
                item.setIndex(index);
            }
        }
    }

    /**
     * 设置录入范围
     * <p>
     * 有依赖关系的项目
     *
     * @param value    附加数据
     * @param itemList 项目列表
     */
    private void setInputRanges(int value, List<Item> itemList) {
        for (Item item : itemList) {
            // Only the first register's address decides whether an item gets a range.
            int address = ((Register) item.getRegisters().get(0)).getAddress();
            if (needSetRange(address)) {
                List<Range> ranges = new ArrayList<>();
                // A new single-entry list replaces whatever ranges the item held before.
                ranges.add(getInputRange(address, value));

                item.getValueInfo().setRanges(ranges);
            }
        }
    }

    /**
     * 是否需要设置录入范围
     *
     * @param address 地址
     * @return true = 需要，false = 不需要
     */
    private boolean needSetRange(int address) {
        // Exactly these eight addresses receive ranges, and each has a case in getInputRange, so
        // its null return is not reached from setInputRanges.
        return address == 0x16
                || address == 0x17
                || address == 0x18
                || address == 0x19
                || address == 0x1a
                || address == 0x23
                || address == 0x25
                || address == 0x1b;
    }

    /**
     * 获取录入范围
     *
     * @param address 地址
     * @param value   用于计算出值范围的数据
     * @return 录入范围
     */
    private InputRange getInputRange(int address, int value) {
        // The value is condition_0003. At 0x16 to 0x1a and at 0x23, the bounds for 2, 4, 6 and 8
        // are the bounds for 1 multiplied by that value. For example, at 0x16 value 4 gives 13.0 ×
        // 4 = 52.0 to 14.5 × 4 = 58.0.
        switch (address) {
            case 0x16:
                // For these addresses the 0x0003 value picks a set of bounds; values other than 1,
                // 2, 4, 6 and 8 fall back to the bounds used for 2.
                if (value == 1) {
                    return new InputRange(13.0, 14.5);
                } else if (value == 2) {
                    return new InputRange(26.0, 29.0);
                } else if (value == 4) {
                    return new InputRange(52.0, 58.0);
                } else if (value == 6) {
                    return new InputRange(78.0, 87.0);
                } else if (value == 8) {
                    return new InputRange(104.0, 116.0);
                }
                return new InputRange(26.0, 29.0);
            case 0x17:
                if (value == 1) {
                    return new InputRange(14.0, 14.5);
                } else if (value == 2) {
                    return new InputRange(28.0, 29.0);
                } else if (value == 4) {
                    return new InputRange(56.0, 58.0);
                } else if (value == 6) {
                    return new InputRange(84.0, 87.0);
                } else if (value == 8) {
                    return new InputRange(112.0, 116.0);
                }
                return new InputRange(28.0, 29.0);
            case 0x18:
                if (value == 1) {
                    return new InputRange(9.0, 11.0);
                } else if (value == 2) {
                    return new InputRange(18.0, 22.0);
                } else if (value == 4) {
                    return new InputRange(36.0, 44.0);
                } else if (value == 6) {
                    return new InputRange(54.0, 66.0);
                } else if (value == 8) {
                    return new InputRange(72.0, 88.0);
                }
                return new InputRange(18.0, 22.0);
            case 0x19:
                if (value == 1) {
                    return new InputRange(10.2, 11.5);
                } else if (value == 2) {
                    return new InputRange(20.4, 23.0);
                } else if (value == 4) {
                    return new InputRange(40.8, 46.0);
                } else if (value == 6) {
                    return new InputRange(61.2, 69.0);
                } else if (value == 8) {
                    return new InputRange(81.6, 92.0);
                }
                return new InputRange(20.4, 23.0);
            case 0x1a:
                if (value == 1) {
                    return new InputRange(12.5, 13.8);
                } else if (value == 2) {
                    return new InputRange(25.0, 27.6);
                } else if (value == 4) {
                    return new InputRange(50.0, 55.2);
                } else if (value == 6) {
                    return new InputRange(75.0, 82.8);
                } else if (value == 8) {
                    return new InputRange(100.0, 110.4);
                }
                return new InputRange(25.0, 27.6);
            // 输出电压设置
            case 0x1b:
                // Ignores value and depends only on condition_0080.
                return getOutputVoltageSettingsRange();
            case 0x23:
                if (value == 1) {
                    return new InputRange(12.0, 14.0);
                } else if (value == 2) {
                    return new InputRange(24.0, 28.0);
                } else if (value == 4) {
                    return new InputRange(48.0, 56.0);
                } else if (value == 6) {
                    return new InputRange(72.0, 84.0);
                } else if (value == 8) {
                    return new InputRange(96.0, 112.0);
                }
                return new InputRange(24.0, 28.0);
            // 自动恢复
            case 0x25:
                // Depends on both condition_0003 and condition_0020 rather than on value alone.
                return getAutoRecoveryInputRange();
        }
        return null;
    }

    /**
     * 获取自动恢复录入范围
     *
     * @return 自动恢复录入范围
     */
    private InputRange getAutoRecoveryInputRange() {
        // condition_0003 picks the scale, as in getInputRange, and condition_0020 picks the band:
        // 0 or 1 gives the top band, 2 a lower one and 3 a wider one. For example, 0x0003 = 2 with
        // 0x0020 = 2 gives 22.0 to 24.0.
        if (condition_0003 == 1) {
            if (condition_0020 == 0 || condition_0020 == 1) {
                return new InputRange(13.0, 14.0);
            } else if (condition_0020 == 2) {
                return new InputRange(11.0, 12.0);
            } else if (condition_0020 == 3) {
                return new InputRange(12.0, 14.0);
            }
        } else if (condition_0003 == 2) {
            if (condition_0020 == 0 || condition_0020 == 1) {
                return new InputRange(26.0, 28.0);
            } else if (condition_0020 == 2) {
                return new InputRange(22.0, 24.0);
            } else if (condition_0020 == 3) {
                return new InputRange(24.0, 28.0);
            }
        } else if (condition_0003 == 4) {
            if (condition_0020 == 0 || condition_0020 == 1) {
                return new InputRange(52.0, 56.0);
            } else if (condition_0020 == 2) {
                return new InputRange(44.0, 48.0);
            } else if (condition_0020 == 3) {
                return new InputRange(48.0, 56.0);
            }
        } else if (condition_0003 == 6) {
            if (condition_0020 == 0 || condition_0020 == 1) {
                return new InputRange(78.0, 84.0);
            } else if (condition_0020 == 2) {
                return new InputRange(66.0, 72.0);
            } else if (condition_0020 == 3) {
                return new InputRange(72.0, 84.0);
            }
        } else if (condition_0003 == 8) {
            if (condition_0020 == 0 || condition_0020 == 1) {
                return new InputRange(104.0, 112.0);
            } else if (condition_0020 == 2) {
                return new InputRange(88.0, 96.0);
            } else if (condition_0020 == 3) {
                return new InputRange(96.0, 112.0);
            }
        }
        // Any pair not matched above, such as 0x0020 = 5, falls back to 26.0 to 28.0.
        return new InputRange(26.0, 28.0);
    }

    /**
     * 获取输出电压录入范围
     *
     * @return 输出电压录入范围
     */
    private InputRange getOutputVoltageSettingsRange() {
        // Only exactly 110 selects the lower range; every other value, including 0 from a failed
        // read, gives 210.0 to 240.0.
        if (condition_0080 == 110) {
            return new InputRange(105.0, 120.0);
        } else {
            return new InputRange(210.0, 240.0);
        }
    }
}
