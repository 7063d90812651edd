/*
 * Shows pushed messages over the lock screen. onCreate sets window flags that turn the screen on
 * and show the window above the keyguard. It then wakes the screen with a dim wake lock that a
 * Handler releases five seconds later, and lists the MessageListInfo from the intent extra "msg".
 * A single tap on a row only shows a toast. Two touch-downs within one second open MainView with
 * "isMesg" set and close this window, and the cancel icon also closes it.
 */
package com.bralevia.dcdb.messagePush.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.bralevia.dcdb.R;
import com.bralevia.dcdb.main.view.MainView;
import com.bralevia.dcdb.messagePush.bean.MessageListInfo;
import com.wusy.wusylibrary.util.LogUtil;

public class ScreenWindowAct extends Activity implements View.OnClickListener,AdapterView.OnItemClickListener{
	private ImageView cancleIv;
	private ListView listView;
	private ScreenMsgAdapter adpter;
	private MessageListInfo msgListInfo=null;
	
	private PowerManager.WakeLock mWakelock;
	/**
	 * Touch-down counter shared with onDoubleClick; it is reset to 0 after every second
	 * touch-down, whether or not that pair was fast enough.
	 */
	private int count=0;
	private PowerManager pm=null;//电源管理器
	private Runnable runnable;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must run before setContentView, otherwise the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//锁屏时显示并点亮屏幕
		getWindow().getAttributes().flags |= (WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
	                        WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
	  	                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
	  	                | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		
		setContentView(R.layout.view_screen_window);
		init();
		wakeScreen();
		
		msgListInfo=new MessageListInfo();
		// The adapter reads its list from this extra, so the launching intent must carry a
		// serialized MessageListInfo under "msg"; the instance built on the line above is replaced
		// by it.
		msgListInfo=(MessageListInfo) getIntent().getSerializableExtra("msg");
		adpter=new ScreenMsgAdapter(ScreenWindowAct.this, msgListInfo.getMsgList());
		listView.setAdapter(adpter);
	}

	protected void init() {
		cancleIv=findViewById(R.id.iv_cancel);
		listView=findViewById(R.id.list_msg);
		listView.setOnItemClickListener(this);
		listView.setOnTouchListener(new onDoubleClick());
		cancleIv.setOnClickListener(this);
	}
	
	/**
	 * Acquires the wake lock and posts its release 5000 ms later on a Handler bound to the calling
	 * thread's looper.
	 */
	protected void wakeScreen() {
		acquireWakeLock();
		Handler handler=new Handler();
		if (null!=runnable) {//判断之前是否调用过runnable如果是则移除
			handler.removeCallbacks(runnable);
		}
		runnable=new Runnable() {
			@Override
			public void run() {
				releaseWakeLock();//释放WakeLock
			}
		};
		//延迟5秒后执行
		handler.postDelayed(runnable,5000);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 获取电源锁，点亮屏幕
	 */
	@SuppressWarnings("deprecation")
	private void acquireWakeLock()
	{
		// The null check stops repeated calls from acquiring a second lock; releaseWakeLock sets
		// the field back to null so a later call can acquire again.
		if (null == mWakelock)
		{
			LogUtil.i("aa", "Activity begin start ");
			pm = (PowerManager) this.getSystemService(POWER_SERVICE);
			// The dim screen lock is acquired without a timeout, so only the delayed runnable in
			// wakeScreen releases it.
			mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, 
                                    this.getClass().getCanonicalName());
			mWakelock.acquire();
		}
	}
	private void releaseWakeLock()
	{
		// isHeld keeps release from being called on a lock that is no longer held, which would
		// throw.
		if (null != mWakelock && mWakelock.isHeld())
		{
			mWakelock.release();
			mWakelock = null;
		}

	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.iv_cancel){
			finish();
		}
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The toast only asks for a double tap; the navigation itself happens in onDoubleClick.
		Toast.makeText(this, "双击进入消息！", Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * The first ACTION_DOWN stores its time in firClick and the second stores secClick. Taps at t
	 * and t+400 ms open MainView; taps at t and t+1500 ms do not. Either way the counters reset,
	 * so the next touch starts a new pair. Returning false leaves the event to the ListView, so
	 * item clicks still fire.
	 */
	class onDoubleClick implements View.OnTouchListener{  
		 //第一次单击
		 long firClick=0;
		 // 最后一次单击
		 long secClick=0;  
		    @Override  
		    public boolean onTouch(View v, MotionEvent event) {  
		        if(event.getAction() == MotionEvent.ACTION_DOWN){  
		            count++;  
		            if(count==1){  
		                firClick = System.currentTimeMillis();  
		            }else if(count==2){  
		                secClick = System.currentTimeMillis(); 
		                //在1s内双击
		                if((secClick-firClick)<1000){//双击事件  
		                	Intent intent = new Intent();  
		    				intent.setClass(ScreenWindowAct.this,
		    						MainView.class);
		    				intent.putExtra("isMesg", true);
		    				ScreenWindowAct.this.startActivity(intent);
		    				finish();
		                }  
		                count = 0;   
		                firClick = 0;  
		                secClick = 0;  
		            }  
		        }  
		        return false;  
		    }  
	 }

}
