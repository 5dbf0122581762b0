package cn.obvato.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import java.util.Timer;
import java.util.TimerTask;

public class WxService extends Service {

	//回调
	public Lister lister;
	private Timer timer;
	public void setLister(Lister lister) {
		this.lister = lister;
	}
	
	@Override
	public IBinder onBind(Intent arg0) {
		return new MusicController(); 
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		timer = new Timer();
		Work work = new Work();
		// The first run has a 0 ms delay, then it repeats every 6000 ms, so refer() fires about
		// ten times a minute.
		timer.schedule(work,0,6000);
	}
	
	@Override
	public void onDestroy() {
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
		handler.removeMessages(1);
		super.onDestroy();
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	
	class Work extends TimerTask{

		@Override
		public void run() {
			Message message = new Message();
			message.what=1;
			handler.sendMessage(message);
		}
	}
	
	/**
	 * The Handler binds to the thread that builds the service, so each Work tick crosses from the
	 * Timer thread to it and refer() runs there. Ticks that arrive before setLister is called
	 * are skipped.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				//回调
				if(lister!=null){
					lister.refer();
				}
			}
		}
	};

	//音乐控制器类  
	class MusicController extends Binder {  

	} 

	public interface Lister {
		public void refer();
	}
}
