/*
 * Binds a phone number to the account: the user enters a phone number, an SMS code and a password,
 * can request a code, and submits. requestSmsCode and submitBind both check the network first,
 * then validate the input and show a dialog or prompt for the first problem found before calling
 * the API. When opened with auto_show true, a skip option is shown; using it records the skip and
 * opens the main screen. onDestroy cancels the timer and any countdown task.
 */
package com.nd.hellotoy.fragment.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cy.widgetlibrary.base.BaseFragment;
import com.cy.widgetlibrary.view.content.CustomTitleView;
import com.nd.famlink.R;
import com.nd.hellotoy.EventTracker;
import com.nd.hellotoy.aty.AtyMain;
import com.nd.hellotoy.group.PromptUtil;
import com.nd.hellotoy.utils.AppUtils.NetworkUtil;
import com.nd.hellotoy.utils.AppUtils.StringUtils;
import com.nd.hellotoy.utils.AppUtils.UserSession;
import com.nd.hellotoy.utils.crypto.PasswordEncoder;
import com.nd.hellotoy.view.ClearableEditTextWithIcon;
import com.nd.hellotoy.view.content.ChangeSubscribeDialog;
import com.nd.toy.api.ToyApi;
import com.nd.toy.api.protocol.account.BindPhoneApi;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定手机
 */
public class FragBindPhone extends BaseFragment implements View.OnClickListener {

    private CustomTitleView titleView;
    private ClearableEditTextWithIcon passwordInput;
    private View ignoreBindView;
	private LinearLayout accountLayout;
	private TextView accountLabel;
	private ClearableEditTextWithIcon accountInput;
	private TextView smsCodeLabel;
	private EditText smsCodeInput;
	/**
	 * getSmsButton and canSendSms are package-private, so other classes in this package can reach
	 * them, such as SendCodeCallback, which receives this fragment.
	 */
	TextView getSmsButton;
	private Button registerButton;
	
	/**
	 * Step values choose the message in showTip; showTip also takes the literal 4 for an invalid
	 * phone number.
	 */
	private final int STEP_ACCOUNT = 1;
	private final int STEP_SMS = 2;
	private final int STEP_PASSWORD = 3;
	private final int STEP_REGISTER = 4;
	private final int STEP_DONE = 5;

    TimerTask countdownTask;
    /**
     * The timer is non-daemon, so its thread keeps running until cancel, which onDestroy calls.
     */
    Timer timer = new Timer(false);
    
    String resendTextFormat = "%d秒后重发";
    int countdownSeconds = 60;

	/**
	 * While false, requestSmsCode passes every check but sends nothing and shows nothing.
	 */
	boolean canSendSms = true;

	static final int RESEND_INTERVAL_MS = 1000;
	static final int COUNTDOWN_PERIOD_MS = 1000;
	
	/**
	 * 启动绑定界面时接收其他界面传递的参数
	 */
	boolean autoShowIgnore = false;


	@Override
	protected int getLayoutId()
	{
		return R.layout.frag_bind_phone;
	}
	

	@Override
	protected void initView(View root, LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState)
	{
		titleView = (CustomTitleView) findView(R.id.vTitle);
		accountLayout = (LinearLayout) root.findViewById(R.id.llAccount);
		accountLabel = (TextView) root.findViewById(R.id.tvAccount);
		accountInput = (ClearableEditTextWithIcon) root.findViewById(R.id.etAccount);
		smsCodeLabel = (TextView) root.findViewById(R.id.tvSmsCode);
		smsCodeInput = (EditText) root.findViewById(R.id.etSmsCode);
		getSmsButton = (TextView) root.findViewById(R.id.tvGetSms);
		registerButton = (Button) root.findViewById(R.id.btnRegister);
		passwordInput= (ClearableEditTextWithIcon) root.findViewById(R.id.etPwd);
		
		ignoreBindView = root.findViewById(R.id.ignoreBind);
		
		getSmsButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);
		
		//设置清除按钮
		accountInput.enableClear();
		passwordInput.enableClear();

	}

	@Override
	protected void initData(Bundle savedInstanceState)
	{
		titleView.setTitle("手机绑定");
        //头部左边按钮
        titleView.setTxtLeftIcon(R.drawable.icon_arrow_left);
        //左按钮点击事件
        titleView.setTxtLeftClickListener(new BindPhoneClickListener(this));
        
        // getBoolean yields false for a missing key, and the catch swallows any read error, so the
        // flag turns true only when the caller passed true.
        if(getArguments() != null){
        	try 
        	{
				autoShowIgnore = getArguments().getBoolean("auto_show");
			} 
        	catch (Exception e) 
			{
				
			}
        }
        
        ignoreBindView.setVisibility(autoShowIgnore ? View.VISIBLE : View.GONE);
        ignoreBindView.setOnClickListener(this);
	}

	@Override
    public void onClick(View v)
    {
        switch(v.getId())
        {
        case R.id.tvGetSms:
        	requestSmsCode();
            break;
        case R.id.btnRegister:
            submitBind();
            break;
        case R.id.ignoreBind:
        	skipBind();
        default:
            break;
        }
    }

    /**
	 * 忽略绑定,跳过此步骤
	 */
	final void skipBind() 
	{
		UserSession.setSkipBind(true);
		activity.startActivity(new Intent(activity,AtyMain.class));
		this.goBack();
	}
	
    /**
     * 获取验证码
     */
	private void requestSmsCode()
	{
		if(!NetworkUtil.isNetworkAvailable(activity)){
			Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
			return;
		}

		// Checks run in this order: network, empty number, number format, then canSendSms.
		String phone = accountInput.getText().toString();
    		//1.判断手机号是否为空
    		//2.判读是否是正确的手机号
    		if(StringUtils.isEmpty(phone)){
    			// An empty field shows 手机号码为空; a non-empty value that fails isPhoneNumber shows
    			// the code-4 message 请输入正确的手机号.
    			showTip(STEP_ACCOUNT);
    		}else if(!StringUtils.isPhoneNumber(phone)){
    			showTip(4);
    		}else{
        		if(canSendSms){
        			ToyApi.userApi.sendSmsCode(phone, new SendCodeCallback(this));
        		}
    		}

	}

    /**
     * 判断密码是否为空
     */
    private boolean isPasswordEmpty(){
    	// Only an exactly empty string counts as empty. A password of three spaces passes here and
    	// is then caught by the length rule in submitBind; six spaces pass that rule and are
    	// caught by the space rule.
    	return "".equals(passwordInput.getText().toString());
    }
    
	/**
	 * The message depends on the step: STEP_ACCOUNT means an empty phone, STEP_SMS an empty code,
	 * STEP_PASSWORD an empty password and 4 an invalid phone. Any other value leaves the message empty.
	 */
	private void showTip(int step)
	{
		// A new dialog is built on every call, and its confirm button gets a ConfirmClickListener
		// that holds both the fragment and this dialog.
		ChangeSubscribeDialog dlg = new ChangeSubscribeDialog(activity);
		String msg = "";
		if(STEP_ACCOUNT == step)
		{
			msg = "手机号码为空";
		}
		else if(STEP_SMS == step)
		{
			msg = "验证码为空";
		}
		else if(STEP_PASSWORD == step)
		{
			msg = "密码为空";
		}
		else if(4 == step)
		{
			msg="请输入正确的手机号";
		}
		dlg.setMessage(msg);
		dlg.getConfirmButton().setOnClickListener(new ConfirmClickListener(this, dlg));
		dlg.show();
	}

	/**
	 * 手机绑定
	 */
	private void submitBind()
	{
    		if(!NetworkUtil.isNetworkAvailable(activity)){
    			Toast.makeText(activity, "网络不可用，请检查", Toast.LENGTH_SHORT).show();
    			return;
    		}
    		
    		// Checks run in this order: network, empty phone, phone format, empty password,
    		// length, spaces, then empty SMS code, and only the first failure is shown. For
    		// example, a valid phone with the password abc12 (5 characters) prompts 请输入6-12位密码
    		// even when the code field is empty.
    		final String account = accountInput.getText().toString();
    		//1.判断手机号是否为空
    		//2.判读是否是正确的手机号
    		
    		if(StringUtils.isEmpty(account)){
    			showTip(STEP_ACCOUNT);
    		}else if(!StringUtils.isPhoneNumber(account)){
    			showTip(4);
    		}else{
    			//判断新密码是否为空
    			String pwd = this.passwordInput.getText().toString();
        		if(this.isPasswordEmpty()){
        			showTip(STEP_PASSWORD);	
        		}
        		else if((pwd.length() < 6)||pwd.length() > 12){
    				PromptUtil.showPrompt("请输入6-12位密码",this);
    			}else if(pwd.contains(" ")){
    				PromptUtil.showPrompt("密码不能包含空格", this);
    			}else{

        			String code = smsCodeInput.getText().toString();
        			if(StringUtils.isEmpty(code)){
        				showTip(STEP_SMS);
        			}else{
        			    // The event is tracked only after every check passes, just before the
        			    // request.
        			    EventTracker.onEvent(activity, "bindphone_id");
        			    // Loading appears before the request is sent. The password goes through
        			    // PasswordEncoder.encode while the phone and code go as typed, and
        			    // BindPhoneCallback receives this fragment plus the account.
        			    showLoading(getString(R.string.wait_hint));
        			    BindPhoneApi.bindPhone(account, code, PasswordEncoder.encode(pwd), new BindPhoneCallback(this, account));
        			}

    			}
    			    
    		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// cancel stops pending countdown ticks; the timer's cancel ends its thread.
		if(countdownTask!=null)countdownTask.cancel();
		if(timer!=null)timer.cancel();
	}

	/**
	 * 页面跳转时用于构造Bundle
	 */
	public static Bundle buildArguments(boolean autoShow)
	{
		// The key must match the auto_show key that initData reads.
		Bundle bundle = new Bundle();
		bundle.putBoolean("auto_show", autoShow);
		return bundle;
	}
    
}
