/*
 * Abstract base that calls the subclass's doCheck on a java.util.Timer thread until endTimer stops
 * it.
 */
package com.garnerel.upsms;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 设置定时任务
 */
public abstract class CheckSmsTimerTask {
	
	public Timer upCheckTimer;
	
	public TimerTask upCheckTimerTask;
	
	public void startTimer() {
		
		upCheckTimer = new Timer();
		
		upCheckTimerTask= new TimerTask() {
			
			@Override
			public void run() {
				
				doCheck();
				
			}
			
		};
		
		
		// The first check runs after 200 ms, and later checks run every 1000 ms.
		upCheckTimer.schedule(upCheckTimerTask, 200, 1 * 1000);
		
	}
	
	
	
	public void endTimer(){
		if(upCheckTimer != null && upCheckTimerTask != null){
			upCheckTimer.cancel();
			upCheckTimerTask.cancel();
			// Clearing both fields lets a later startTimer build a fresh Timer, since a cancelled
			// Timer cannot schedule again.
			upCheckTimerTask = null;
			upCheckTimer = null;
		 }  
	}
	
	public abstract void doCheck();

}
