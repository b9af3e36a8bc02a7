/*
 * Shows two checkable rows, read and write, for one Modbus command named by the intent. Picking
 * read builds a read frame at once; picking write shows an input box, and send() turns the typed
 * text into a scaled short, builds a write frame and chooses a chain of preparatory frames.
 * mFrameToBeSend is shared state that holds the pending frame and also tells send() which path to
 * take. Every request goes through ModbusService.sendModbus to the same host and port as an Rx
 * Observable, handled on the main thread. A chain stops at the first reply whose result code is
 * not 1, and each completion resets the frame, the checks and the button.
 */
package com.draradex.localmodelib.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.draradex.basecomponent.activity.AbstractActivity;
import com.draradex.basecomponent.adapter.AbsSingleTypeLvAdapter;
import com.draradex.basecomponent.adapterview.AbsLvItemView;
import com.draradex.commonutil.exception.NumberFormatIncorrectException;
import com.draradex.commonutil.javautil.BigDecimalUtils;
import com.draradex.commonutil.viewutil.ToastUtil;
import com.draradex.commonwidget.widget.SubButton;
import com.draradex.commonwidget.widget.SubEditText;
import com.draradex.commonwidget.widget.SubTextView;
import com.draradex.commonwidget.widget.SubToolbar;
import com.draradex.localmodelib.R;
import com.draradex.localmodelib.bean.ReadWriteBean;
import com.draradex.localmodelib.constant.Command;
import com.draradex.localmodelib.helper.CommandHelper;
import com.draradex.localmodelib.helper.CommandParseHelper;
import com.draradex.localmodelib.helper.UIHelper;
import com.draradex.localmodelib.net.netty.ModbusService;
import com.draradex.localmodelib.net.netty.codec.frame.Frame;
import com.draradex.localmodelib.net.netty.retBean.ModbusRetBean;
import com.draradex.localmodelib.util.ByteUtils;
import com.orhanobut.logger.Logger;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Reads or writes the value of a single command over the local Modbus
 * connection.
 */
@Route(path = "/localmode/activity/InputCommandActivity", group = "localmode")
public class InputCommandActivity extends AbstractActivity {

	SubToolbar toolbar;

	ListView listView;

	LinearLayout lyInput;

	SubTextView tvInputTitle;

	SubEditText tvInput;

	SubButton btnSend;
	Adapter adapter;

	/**
	 * Index 0 is the read row and shows the last parsed reply; index 1 is the write row and shows
	 * the last typed input. Arrays.asList in initView wraps this same array, so setValue followed
	 * by notifyDataSetChanged is how a row refreshes.
	 */
	private ReadWriteBean[] readWriteBeans;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localmode_input_command_layout);
		ButterKnife.bind(this);
		/*
		 * If there is no call, you will get a null object when obtaining a value using
		 * the @Autowired notation
		 */
		ARouter.getInstance().inject(this);
		// Command, serial and title are read directly from the extras. mSn must hold a decimal
		// number because the write paths parse it with Long.parseLong.
		mCommand = (Command) getIntent().getSerializableExtra("command");
		mSn = getIntent().getStringExtra("sn");
		mTitleStr = getIntent().getStringExtra("titleStr");

		readWriteBeans = new ReadWriteBean[] {
				new ReadWriteBean(getString(R.string.localmode_selector_command_activity_1), ""),
				new ReadWriteBean(getString(R.string.localmode_selector_command_activity_2), "") };
		initView();
	}

	private void initView() {
		adapter = new Adapter(this);
		listView.setAdapter(adapter);
		adapter.setDatas(Arrays.asList(readWriteBeans));
		// Starts with neither row checked.
		listView.setItemChecked(0, false);
		listView.setItemChecked(1, false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Read row: the frame is built here, so send() finds it non-null and fires the
				// read straight away. The input box is cleared and hidden.
				if (position == 0) {
					readWriteBeans[0].setValue("");
					adapter.notifyDataSetChanged();
					tvInput.setText("");
					updateButton(true, Color.parseColor("#ffffff"),
							getString(R.string.localmode_selector_command_activity_3));
					mFrameToBeSend = CommandHelper.createReadFrame(mAppContext, mSn, mCommand);
					lyInput.setVisibility(View.GONE);
				} else {
					readWriteBeans[1].setValue("");
					adapter.notifyDataSetChanged();
					mFrameToBeSend = null;
					updateButton(false, Color.parseColor("#ffffff"),
							getString(R.string.localmode_selector_command_activity_3));
					lyInput.setVisibility(View.VISIBLE);
				}
			}
		});

		tvInput.setSubEditTextWatcher(new SubEditText.SubEditTextWatcher() {
			@Override
			public void onTextChanged(int length, String editText) {
				// Any non-empty text enables the button, and emptying the field disables it again.
				updateButton(length > 0, Color.parseColor("#ffffff"),
						getString(R.string.localmode_selector_command_activity_3));
			}
		});

		tvInputTitle.setText(UIHelper.createInputCommandTitle(mAppContext, mCommand));
		tvInput.setHint(UIHelper.createInputCommandHint(mAppContext, mCommand));

		toolbar.setMidText(mTitleStr);
	}

	/**
	 * Every caller passes the same color and title; only the enabled flag differs.
	 */
	private void updateButton(boolean enabled, int color, String title) {
		btnSend.setEnabled(enabled);
		btnSend.setText(title);
		btnSend.setTextColor(color);
	}

	/**
	 * Implementing Checkable passes the ListView's choice state to the CheckedTextView, so the
	 * check mark follows setItemChecked.
	 */
	static class LvItem extends AbsLvItemView<ReadWriteBean, InputCommandActivity> implements Checkable {

		CheckedTextView tv1;
		TextView tvValue;
		TextView tvTitle;

		public LvItem(Context context, int itemLayoutId) {
			super(context, itemLayoutId);
		}

		@Override
		public void updateUi(int position, List<? extends ReadWriteBean> entityList) {
			// entity is read only after the base call has run for this position and list.
			super.updateUi(position, entityList);
			tvTitle.setText(entity.getTitle());
			tvValue.setText(entity.getValue());
		}

		@Override
		public void setChecked(boolean checked) {
			tv1.setChecked(checked);
		}

		@Override
		public boolean isChecked() {
			return tv1.isChecked();
		}

		@Override
		public void toggle() {
			tv1.toggle();
		}
	}

	/**
	 * Builds LvItem rows from the checkable item layout.
	 */
	static class Adapter extends AbsSingleTypeLvAdapter<ReadWriteBean, InputCommandActivity> {

		public Adapter(Activity activity) {
			super(activity, LvItem.class, R.layout.localmode_checkable_lv_item_view);
		}
	}

	private String mSn;
	private Command mCommand;
	private String mTitleStr;

	/**
	 * Null means write mode waiting for input. Non-null means a read frame, or a write frame just
	 * built by createCurrentFrame. Each completion handler sets it back to null.
	 */
	private Frame mFrameToBeSend;

	/**
	 * Turns the typed text into a 16-bit register value, scaled by the command's resolution, and
	 * builds the write frame. Example: 230.5 for a voltage limit becomes 2305, and 50.01 for a
	 * frequency limit becomes 5001. A value whose scaled result falls outside the short range is
	 * refused with the error message.
	 */
	private void createCurrentFrame() {
		short number;

		String numberStr = tvInput.getText().toString().trim();
		// The typed text appears in the write row before parsing, so it stays there even when
		// parsing fails.
		readWriteBeans[1].setValue(numberStr);
		adapter.notifyDataSetChanged();

		if (mCommand == Command.KEY_DATA_TOTAL_ENERGY_OFFSET || mCommand == Command.GRID_V_1_UPPER_LIMIT
				|| mCommand == Command.GRID_V_2_UPPER_LIMIT || mCommand == Command.GRID_V_1_FLOOR_LIMIT
				|| mCommand == Command.GRID_V_2_FLOOR_LIMIT || mCommand == Command.GENERAL_ANTI_BACKFLOW
				|| mCommand == Command.GENERAL_ACTIVE_POWER_SETTING) {
			// A percent sign is removed before parsing, so "50%" becomes "50" and then 500.
			if (numberStr.contains("%")) {
				numberStr = numberStr.replace("%", "");
			}
			try {
				// shortValueExact throws ArithmeticException for a result with a fraction or one
				// outside -32768..32767. For example, 3276.8 gives 32768, so the error message
				// shows and no frame is built.
				number = BigDecimalUtils.multiply(BigDecimalUtils.valueOfString(numberStr), new BigDecimal("10"), 0)
						.shortValueExact();
			} catch (NumberFormatIncorrectException e) {
				e.printStackTrace();
				ToastUtil.showViewToastShort(mPActivity, mAppContext.getString(R.string.localmode_error_2));
				return;
			} catch (ArithmeticException e) {
				e.printStackTrace();
				ToastUtil.showViewToastShort(mPActivity, mAppContext.getString(R.string.localmode_error_2));
				return;
			}
		} else if (mCommand == Command.GRID_FRE_1_UPPER_LIMIT || mCommand == Command.GRID_FRE_2_UPPER_LIMIT
				|| mCommand == Command.GRID_FRE_1_FLOOR_LIMIT || mCommand == Command.GRID_FRE_2_FLOOR_LIMIT) {
			try {
				// Hundredths: 49.5 becomes 4950.
				number = BigDecimalUtils.multiply(BigDecimalUtils.valueOfString(numberStr), new BigDecimal("100"), 0)
						.shortValueExact();
			} catch (NumberFormatIncorrectException | ArithmeticException e) {
				e.printStackTrace();
				ToastUtil.showViewToastShort(mPActivity, mAppContext.getString(R.string.localmode_error_2));
				return;
			}
		} else if (mCommand == Command.GENERAL_PF_SETTINGS) {
			try {
				// Thousandths: 0.95 becomes 950 and -0.9 becomes -900. send() has already limited
				// the range.
				number = BigDecimalUtils.multiply(BigDecimalUtils.valueOfString(numberStr), new BigDecimal("1000"), 0)
						.shortValueExact();
			} catch (NumberFormatIncorrectException | ArithmeticException e) {
				e.printStackTrace();
				ToastUtil.showViewToastShort(mPActivity, mAppContext.getString(R.string.localmode_error_2));
				return;
			}
		} else {
			// Other commands take a plain integer; non-numeric or out-of-range text shows a toast.
			try {
				// Both "12.5" and "40000" make parseShort throw, so the message shows.
				number = Short.parseShort(numberStr);
			} catch (NumberFormatException e) {
				e.printStackTrace();
				ToastUtil.showViewToastShort(mPActivity, mAppContext.getString(R.string.localmode_error_2));
				return;
			}
		}

		byte[] bytes = ByteUtils.short2SignedBytes(number);

		// mFrameToBeSend is set only on this success path; each early return leaves it null, and
		// send() checks that before sending.
		mFrameToBeSend = CommandHelper.createWriteFrame(mAppContext, mSn, mCommand, bytes);

		// Only a successful parse hides and clears the input; failures keep the text so it can be
		// corrected.
		lyInput.setVisibility(View.GONE);
		tvInput.setText("");
	}

	/**
	 * Sends three frames in order: ctrl flag, quick-ctrl enable, then the write. Each flatMap
	 * starts the next request only after parse10Return gives result code 1 for the previous reply;
	 * otherwise Observable.error ends the chain.
	 */
	private void sendWithCtrlFlagAndQuickCtrl(final Frame currentFrame) {
		// The cast to int keeps only the low 32 bits of the parsed serial. A non-numeric mSn
		// throws NumberFormatException here, before anything is sent.
		final Frame ctrlFlag = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);
		final Frame quickCtrl = CommandHelper.createQuickCtrlEnable((int) Long.parseLong(mSn), true);
		ModbusService.sendModbus("10.10.100.254", 8899, ctrlFlag, mPActivity).flatMap(new Func1<Byte[], Observable<Byte[]>>() {
			@Override
			public Observable<Byte[]> call(Byte[] validResponse) {
				ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand, validResponse);
				if (modbusRet.getResultCode() == 1) {
					return ModbusService.sendModbus("10.10.100.254", 8899, quickCtrl, mPActivity)
							.flatMap(new Func1<Byte[], Observable<Byte[]>>() {
								@Override
								public Observable<Byte[]> call(Byte[] validResponse) {
									ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand,
											validResponse);
									if (modbusRet.getResultCode() == 1) {
										return ModbusService.sendModbus("10.10.100.254", 8899, currentFrame, mPActivity);
									} else {
										// Error aborts the remaining commands
										return Observable.error(new Exception());
									}
								}
							});
				} else {
					// Error aborts the remaining commands
					return Observable.error(new Exception());
				}
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Byte[]>() {
			@Override
			public void call(Byte[] validResponse) {
				ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand, validResponse);
				// Only the reply to the final write reaches this handler, because the earlier
				// replies are consumed inside the flatMaps.
				ToastUtil.showViewToastShort(mPActivity, modbusRet.getContent());
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				// An error only logs. onCompleted does not run, so the frame, the checks and the
				// button keep their current state.
				Logger.d(throwable);
			}
		}, new Action0() {
			@Override
			public void call() {
				// Success resets the screen: no pending frame, no row checked, button disabled.
				mFrameToBeSend = null;
				listView.setItemChecked(0, false);
				listView.setItemChecked(1, false);
				updateButton(false, Color.parseColor("#ffffff"),
						getString(R.string.localmode_selector_command_activity_3));
			}
		});

	}

	/**
	 * Same pattern as sendWithCtrlFlagAndQuickCtrl, with a reactive power mode frame inserted
	 * after quick ctrl. That makes four requests, with the power factor write last.
	 */
	private void sendWithCtrlFlagAndQuickCtrlAndReactivePowerMode(final Frame currentFrame) {
		final Frame ctrlFlag = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);
		final Frame quickCtrl = CommandHelper.createQuickCtrlEnable((int) Long.parseLong(mSn), true);
		// The mode payload is a fixed pair of bytes and does not depend on the input.
		final Frame reactiveMode = CommandHelper.createReactivePowerMode((int) Long.parseLong(mSn),
				new byte[] { 0, (byte) 0xA1 });
		ModbusService.sendModbus("10.10.100.254", 8899, ctrlFlag, mPActivity).flatMap(new Func1<Byte[], Observable<Byte[]>>() {
			@Override
			public Observable<Byte[]> call(Byte[] validResponse) {
				ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand, validResponse);
				if (modbusRet.getResultCode() == 1) {
					return ModbusService.sendModbus("10.10.100.254", 8899, quickCtrl, mPActivity)
							.flatMap(new Func1<Byte[], Observable<Byte[]>>() {
								@Override
								public Observable<Byte[]> call(Byte[] validResponse) {
									ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand,
											validResponse);
									if (modbusRet.getResultCode() == 1) {
										return ModbusService
												.sendModbus("10.10.100.254", 8899, reactiveMode, mPActivity)
												.flatMap(new Func1<Byte[], Observable<Byte[]>>() {
													@Override
													public Observable<Byte[]> call(Byte[] validResponse) {
														ModbusRetBean modbusRet = CommandParseHelper.parse10Return(
																mAppContext, mCommand, validResponse);
														if (modbusRet.getResultCode() == 1) {
															return ModbusService.sendModbus("10.10.100.254", 8899, currentFrame,
																	mPActivity);
														} else {
															// Error aborts the remaining commands
															return Observable.error(new Exception());
														}
													}
												});
									} else {
										// Error aborts the remaining commands
										return Observable.error(new Exception());
									}
								}
							});
				} else {
					// Error aborts the remaining commands
					return Observable.error(new Exception());
				}
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Byte[]>() {
			@Override
			public void call(Byte[] validResponse) {
				ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand, validResponse);
				ToastUtil.showViewToastShort(mPActivity, modbusRet.getContent());
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				Logger.d(throwable);
			}
		}, new Action0() {
			@Override
			public void call() {
				mFrameToBeSend = null;
				listView.setItemChecked(0, false);
				listView.setItemChecked(1, false);
				updateButton(false, Color.parseColor("#ffffff"),
						getString(R.string.localmode_selector_command_activity_3));
			}
		});
	}

	/**
	 * Two requests: the ctrl flag, then the write, which goes only if the first reply has result
	 * code 1.
	 */
	private void sendWithCtrlEnable(final Frame currentFrame) {
		final Frame ctrl = CommandHelper.createCtrlFlag((int) Long.parseLong(mSn), true);
		ModbusService.sendModbus("10.10.100.254", 8899, ctrl, mPActivity).flatMap(new Func1<Byte[], Observable<Byte[]>>() {
			@Override
			public Observable<Byte[]> call(Byte[] validResponse) {
				ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand, validResponse);
				if (modbusRet.getResultCode() == 1) {
					return ModbusService.sendModbus("10.10.100.254", 8899, currentFrame, mPActivity);
				} else {
					// Error aborts the remaining commands
					return Observable.error(new Exception());
				}
			}
		}).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Byte[]>() {
			@Override
			public void call(Byte[] validResponse) {
				ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand, validResponse);
				ToastUtil.showViewToastShort(mPActivity, modbusRet.getContent());
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				Logger.d(throwable);
			}
		}, new Action0() {
			@Override
			public void call() {
				mFrameToBeSend = null;
				listView.setItemChecked(0, false);
				listView.setItemChecked(1, false);
				updateButton(false, Color.parseColor("#ffffff"),
						getString(R.string.localmode_selector_command_activity_3));
			}
		});
	}

	/**
	 * Sends the write frame alone, with no preparatory frame. Replies are parsed as write replies.
	 */
	private void sendSingleBusiness(final Frame frame) {
		ModbusService.sendModbus("10.10.100.254", 8899, frame, mPActivity).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Byte[]>() {
					@Override
					public void call(Byte[] validResponse) {
						ModbusRetBean modbusRet = CommandParseHelper.parse10Return(mAppContext, mCommand,
								validResponse);
						ToastUtil.showViewToastShort(mPActivity, modbusRet.getContent());
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Logger.d(throwable);
					}
				}, new Action0() {
					@Override
					public void call() {
						mFrameToBeSend = null;
						listView.setItemChecked(0, false);
						listView.setItemChecked(1, false);
						updateButton(false, Color.parseColor("#ffffff"),
								getString(R.string.localmode_selector_command_activity_3));
					}
				});
	}

	private void doSendSetCommand() {

		// A null frame throws here. send() calls this only after checking that createCurrentFrame
		// built a frame.
		if (mFrameToBeSend == null) {
			throw new IllegalArgumentException();
		}

		// Grid voltage and frequency limits, switch delay, active power and anti-backflow each
		// need the ctrl flag and quick ctrl before the write.
		if (mCommand == Command.COUNTRY_SWITCH_DELAY || mCommand == Command.GRID_V_1_FLOOR_LIMIT
				|| mCommand == Command.GRID_V_2_FLOOR_LIMIT || mCommand == Command.GRID_V_1_UPPER_LIMIT
				|| mCommand == Command.GRID_V_2_UPPER_LIMIT || mCommand == Command.GRID_FRE_1_FLOOR_LIMIT
				|| mCommand == Command.GRID_FRE_2_FLOOR_LIMIT || mCommand == Command.GRID_FRE_1_UPPER_LIMIT
				|| mCommand == Command.GRID_FRE_2_UPPER_LIMIT || mCommand == Command.GENERAL_ACTIVE_POWER_SETTING
				|| mCommand == Command.GENERAL_ANTI_BACKFLOW) {
			sendWithCtrlFlagAndQuickCtrl(mFrameToBeSend);

		} else if (mCommand == Command.GENERAL_PF_SETTINGS) {
			// Power factor also needs the reactive power mode frame.
			sendWithCtrlFlagAndQuickCtrlAndReactivePowerMode(mFrameToBeSend);

		} else if (mCommand == Command.NONE) {
			// Command.NONE needs only the ctrl flag.
			sendWithCtrlEnable(mFrameToBeSend);

		} else {
			// Every other command, including the energy offset, is written on its own.
			sendSingleBusiness(mFrameToBeSend);
		}

	}

	private void doSendGetCommand() {
		// Sends the pending frame as a read, whatever text the input box holds.
		ModbusService.sendModbus("10.10.100.254", 8899, mFrameToBeSend, mPActivity).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Byte[]>() {
					@Override
					public void call(Byte[] validResponse) {
						// parse03Return reads the reply as a read, unlike parse10Return on the
						// write paths. Its content becomes the text of the read row.
						ModbusRetBean modbusRet = CommandParseHelper.parse03Return(mAppContext, mCommand,
								validResponse);

						readWriteBeans[0].setValue(modbusRet.getContent());
						adapter.notifyDataSetChanged();
					}
				}, new Action1<Throwable>() {
					@Override
					public void call(Throwable throwable) {
						Logger.d(throwable);
					}
				}, new Action0() {
					@Override
					public void call() {
						mFrameToBeSend = null;
						listView.setItemChecked(0, false);
						listView.setItemChecked(1, false);
						updateButton(false, Color.parseColor("#ffffff"),
								getString(R.string.localmode_selector_command_activity_3));
					}
				});
	}

	/**
	 * Chooses between the read and write paths by whether a frame is pending.
	 */
	void send() {
		if (mFrameToBeSend != null) {
			doSendGetCommand();
		} else {
			String nubStr = tvInput.getText().toString().trim();

			if (!TextUtils.isEmpty(nubStr)) {
				// The power factor is parsed as a double and range-checked before scaling. For
				// example, 0.5 is refused while 0.8, -0.8, 1 and -1 pass, since the bounds are
				// inclusive.
				if (mCommand == Command.GENERAL_PF_SETTINGS) {
					// Non-numeric text shows the error message and sends nothing.
					double num;
					try {
						num = Double.parseDouble(nubStr);
					} catch (NumberFormatException e) {
						ToastUtil.showViewToastShort(mPActivity,
								getString(R.string.localmode_error_2));
						return;
					}
					// Valid power factor: -1 to -0.8 or 0.8 to 1
					if (num < -1 || (num > -0.8 && num < 0.8) || num > 1) {
						ToastUtil.showViewToastShort(mPActivity,
								getString(R.string.localmode_error_2));
						return;
					}
				}
				// May leave mFrameToBeSend null if the text does not parse.
				createCurrentFrame();
				// A value that does not parse gets its message and builds no frame: nothing to send.
				if (mFrameToBeSend != null) {
					doSendSetCommand();
				}
			} else {
				// Empty or blank input sends nothing and shows the error message.
				ToastUtil
						.showViewToastShort(mPActivity, getString(R.string.localmode_error_2));
			}
		}
	}

}
