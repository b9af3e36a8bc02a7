/*
 * Builds a command input bar from the command_keyboardbar layout: a text field, Send and Cancel
 * buttons, a radio group, and a bottom panel whose pages are CommandPanLayout grids added by
 * showMedias. Tapping a grid item calls back onCommandClick, which stores the chosen CommandBean
 * and puts its frame description in the text field; emptying the text drops that choice again. On
 * Send, a stored bean goes to the OnBoardListener as it is. Otherwise the typed comma-separated
 * hex text is parsed into a custom SelfDefFrame. The media button moves between the bottom panel
 * and the soft keyboard using the keyboard state inherited from SoftHandleLayout.
 */
package com.draradex.solarmanpro.widget.commandboard;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.draradex.solarmanpro.R;
import com.draradex.solarmanpro.bean.localctrl.frame.modbus.SelfDefFrame;
import com.draradex.solarmanpro.util.ToastUtil;

import java.util.List;

/**
 * Serves as its own click listener for Send and Cancel, and as the CommandListener that showMedias
 * gives to every bean.
 */
public class CommandBoardLayout extends SoftHandleLayout implements View.OnClickListener, CommandListener {

    private EditText etInputArea;
    private Button btnSend;
    private Button btnCancel;
    private ImageButton btnMedia;

    private LinearLayout lyViewpager;
    private LinearLayout lyBottomLayout;
    //功能按键的顺序
    public static  int FUNC_MEDIA_POS = 0;
    /**
     * Counts showMedias calls. Each call stores the current count in FUNC_MEDIA_POS before adding
     * one. FUNC_MEDIA_POS is static, so showMedias on any instance changes it for all instances.
     */
    public int FUNC_ORDER_COUNT = 0;


    private OnBoardListener listener;
    /**
     * Index of the page last made visible by show. It stays -1 until show first succeeds, and the
     * media button reads it to decide whether to switch to the keyboard.
     */
    public int mChildViewPosition = -1;
    /**
     * Command picked from the grid. While it is non-null, Send passes it instead of parsing the
     * text. It is reset by Cancel and whenever the text becomes empty.
     */
    private CommandBean curCommandBean = null;

    public CommandBoardLayout(Context context) {
        this(context,null);
    }

    public CommandBoardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }


    private void initView(final Context context) {
        // Inflates with this layout as root, so every view looked up below is a child of this
        // board.
        LayoutInflater.from(context).inflate(R.layout.command_keyboardbar,this);
        btnSend = (Button) findViewById(R.id.btnSend);
        btnCancel = findViewById(R.id.btnCancel);
        lyViewpager = (LinearLayout) findViewById(R.id.lyViewpager);
        lyBottomLayout = (LinearLayout) findViewById(R.id.ly_foot_func);
        btnMedia = (ImageButton) this.findViewById(R.id.btn_multimedia);

        //文本输入框
        etInputArea = (EditText) findViewById(R.id.et_chat);
        RadioGroup radioGroup =  findViewById(R.id.rg);
        // Checking a button only forwards to the listener, and nothing is called while no listener
        // is set.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtnNormal: {
                        if(listener!=null){
                            listener.onRuntimeParamClicked();
                        }
                        break;
                    }
                    case R.id.rbtnPermission: {
                       if(listener!=null){
                           listener.onProtectedParamClicked();
                       }
                        break;
                    }

                    default:
                        break;
                }
            }
        });

        btnSend.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        //将软件盘显示多功能View赋值给AutoHeightLayout
        setAutoHeightLayoutView(lyBottomLayout);
        //为命令面板按钮设置点击事件
        btnMedia.setOnClickListener(new CommandClickListener());

        // Stays hidden until showMedias supplies commands to show.
        btnMedia.setVisibility(View.GONE);
        // Returning false lets the EditText handle the touch as usual. The listener only restores
        // the focusability that the focus listener removes on focus loss, so a tap can focus the
        // field again.
        etInputArea.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(!etInputArea.isFocused()){
                    etInputArea.setFocusable(true);
                    etInputArea.setFocusableInTouchMode(true);
                }
                return false;
            }
        });
        // Losing focus makes the field non-focusable, so it cannot take focus back by itself. Only
        // the touch listener above reverses this.
        etInputArea.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    setEditableState(true);
                }else{
                    setEditableState(false);
                }
            }
        });
        etInputArea.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Once the text is empty, the previously picked command no longer applies, and
                // Send falls back to parsing typed text.
                if(TextUtils.isEmpty(s.toString())){
                    curCommandBean = null;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Passing true makes the field focusable in both modes and requests focus. Passing false only
     * removes focusability.
     */
    private void setEditableState(boolean boo) {
        if(boo){
            etInputArea.setFocusable(true);
            etInputArea.setFocusableInTouchMode(true);
            etInputArea.requestFocus();
        }else{
            etInputArea.setFocusable(false);
            etInputArea.setFocusableInTouchMode(false);
        }
    }

    public EditText getInputArea(){
        return etInputArea;
    }
    public void clearInputArea(){
        etInputArea.setText("");
    }

    //删除键
    public void del(){
        // Sends one ACTION_DOWN backspace directly to the field, so it deletes as the keyboard's
        // delete key would. No ACTION_UP is sent.
        KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        etInputArea.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
    }

    /**
     * 隐藏所有
     */
    public void hideBottomPop(){
        hideAutoView();
        closeSoftKeyboard(etInputArea);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // Back is consumed only while the bottom panel is on screen, and it closes the
                // panel instead. Otherwise the key goes on to the default handling.
                if (lyBottomLayout != null && lyBottomLayout.isShown()){
                    hideAutoView();
                    return true;
                }
                break;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void OnSoftKeyboardPop(int keyboardHeight) {
        super.OnSoftKeyboardPop(keyboardHeight);
    }


    /**
     * 设置命令面板的命令列表
     */
    public void showMedias(List<CommandBean> medias){

        // Each bean gets this board as its listener, so a tap in the grid ends in onCommandClick
        // here.
        for (CommandBean media:
                medias) {
            media.setListener(this);
        }
        btnMedia.setVisibility(View.VISIBLE);
        // Each call adds one more full-size page to lyViewpager and keeps the earlier pages.
        CommandPanLayout mediaViewPager = new CommandPanLayout(
                mContext);
        mediaViewPager.setContents(medias);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // After adding the page, the order is recorded. The first call sets FUNC_MEDIA_POS to 0
        // and the count to 1; a second call sets them to 1 and 2.
        lyViewpager.addView(mediaViewPager, params);
        //设置图标顺序
        FUNC_MEDIA_POS = FUNC_ORDER_COUNT;
        //顺序加1
        FUNC_ORDER_COUNT++;
    }


    /**
     * 隐藏或显示自定义输入
     *
     */
    public void show(int position) {
        // Shows only the page at position and hides the rest. With three pages, show(1) leaves
        // page 1 visible and sets mChildViewPosition to 1. A position at or past the child count
        // changes nothing. A negative position hides every page and leaves mChildViewPosition
        // unchanged.
        int childCount = lyViewpager.getChildCount();
        if(position < childCount){
            for (int i = 0; i < childCount; i++) {
                if(i== position){
                    (lyViewpager.getChildAt(i)).setVisibility(View.VISIBLE);
                    mChildViewPosition = i;
                }else{
                    (lyViewpager.getChildAt(i)).setVisibility(View.GONE);
                }
            }
        }
    }


    /**
     * Picks an action from the inherited mKeyboardState: open the panel on the command page,
     * toggle to the keyboard, or switch pages.
     */
    private class CommandClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {

            switch (mKeyboardState) {
                case 100://当前没有显示任何面板,则显示命令面板
                    etInputArea.setFocusableInTouchMode(true);
                    etInputArea.requestFocus();
                    showAutoView();
                    show(FUNC_MEDIA_POS);
                    break;
                case 101://当前已显示面板,若是命令面板则切换到软键盘
                        // A second tap while the command page is showing swaps it for the
                        // keyboard, so the button toggles between the two.
                        if (mChildViewPosition == FUNC_MEDIA_POS) {
                            openSoftKeyboard(etInputArea);
                        } else {
                            show(FUNC_MEDIA_POS);
                        }
                    break;
                case 102://当前是软键盘,关闭键盘并显示命令面板
                    closeSoftKeyboard(etInputArea);
                    show(FUNC_MEDIA_POS);
                    break;
                default:
                    break;
            }


        }
    }




    /**
     * Callbacks the board sends to its host. Every call site checks for a null listener first.
     */
    public interface OnBoardListener{

        /**
         * 发送命令
         */
        void onCommandSendClicked(CommandBean bean);

        /**
         * 点击命令
         */
        void onCommandClicked(CommandBean bean);

        /**
         * 取消
         */
        void onCancelClicked(CommandBean bean);

        /**
         * 保护参数
         */
        void onProtectedParamClicked();

        /**
         * 运行数据
         */
        void onRuntimeParamClicked();

    }

    public void setOnBoardListener(OnBoardListener listener){
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnSend:
                if(listener != null){
                    // Text is parsed only when no grid command is picked and the trimmed text is
                    // not blank. In every other case the picked bean is sent, which is null when
                    // there is neither a bean nor text.
                    if(curCommandBean == null
                            && !TextUtils.isEmpty(etInputArea.getText().toString().trim())){
                        byte[] bytes = parseSelfCommand(etInputArea.getText().toString().trim());
                        if(bytes != null){
                            SelfDefFrame frame = new SelfDefFrame(getResources().getString(R.string.commonboardlayout_1),bytes);
                            // The built bean is not kept, so every Send parses the current text.
                            CommandBean selfBean = new CommandBean(CommandType.MODBUS_SELF_DEF, frame, Command.SELF);
                            listener.onCommandSendClicked(selfBean);
                        }else{
                            // Parsing failed and the toast has already been shown, so the listener
                            // receives null.
                            listener.onCommandSendClicked(null);
                        }


                    }else{
                        listener.onCommandSendClicked(curCommandBean);
                    }

                }
                break;
            case R.id.btnCancel:
                curCommandBean = null;
                // Clearing the text also fires the text watcher, which clears curCommandBean as
                // well.
                clearInputArea();
                if(listener != null){
                    listener.onCancelClicked(curCommandBean);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns comma-separated hex tokens into one byte each, so "01,03,0A" gives {0x01, 0x03, 0x0A}.
     * Text with no comma, including a single token, is rejected with a toast and null. Each token
     * is parsed in base 16 and cast, which keeps only the low 8 bits, so "1FF" gives 0xFF.
     */
    private byte[] parseSelfCommand(String content) {
        if(content != null &&  content.contains(",")){
            // split drops trailing empty strings, so "01,03," gives two bytes. A leading or
            // doubled comma produces an empty token that fails to parse. Spaces around tokens are
            // not trimmed, so "01, 03" also fails.
            String[] contentArray = content.split(",");
            byte[] command = new byte[contentArray.length];
            try {
                for(int i = 0; i < contentArray.length; i++ ){
                    command[i] = (byte)Integer.parseInt(contentArray[i],16);
                }
            } catch (NumberFormatException e) {
                ToastUtil.showShort(getContext(),getResources().getString(R.string.commonboardlayout_2));
                return null;
            }
            return command;
        }else{
            ToastUtil.showShort(getContext(),getResources().getString(R.string.commonboardlayout_2));
        }
        return null;
    }


    @Override
    public void onCommandClick(CommandBean curCommandBean) {

        // The bean is stored before setText because the text watcher runs inside setText. The
        // watcher clears the bean only if the description is empty.
        this.curCommandBean = curCommandBean;
        etInputArea.setText(curCommandBean.getFrame().toFullDesc());

        if(listener != null){
            listener.onCommandClicked(this.curCommandBean);
        }

    }


    public void appendCommandParam(String command) {

        // Appends a space and the argument to the trimmed current text: "01 03 " plus "0A" gives
        // "01 03 0A". With empty text the result starts with a space. curCommandBean is left
        // unchanged.
        String str = etInputArea.getText().toString().trim();
        StringBuffer sb = new StringBuffer();
        sb.append(str).append(" " + command);
        etInputArea.setText(sb.toString());
    }
}
