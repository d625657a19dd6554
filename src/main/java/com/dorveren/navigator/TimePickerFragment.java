/*
 * Shows a time picker whose hours and minutes are read as a delay, not a clock time, and schedules
 * a broadcast to AlarmReceiver that far in the future. The picker opens at 0:00 in the device's
 * 12- or 24-hour style, and onTimeSet runs when the user confirms.
 */
package com.dorveren.navigator;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TimePicker;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment implements TimePickerDialog.OnTimeSetListener {
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().setTitle("Remind me in");
        return super.onCreateView(inflater, container, savedInstanceState);
    }
 
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The picker starts at 0 hours and 0 minutes
        final Calendar c = Calendar.getInstance();
        int hour = 0;
        int minute = 0;
 
        // Create a new instance of TimePickerDialog and return it
        return new TimePickerDialog(i(), this, hour, minute, DateFormat.is24HourFormat(i()));
    }
 
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
    	// Schedule the alarm the chosen hours and minutes from now
    	// Create the PendingIntent -- params = (Context, requestcode, Intent, flags)

        Intent intent = new Intent(i(), AlarmReceiver.class); // Explicit         
        final Calendar plus = Calendar.getInstance();
        long millis = plus.getTimeInMillis();
        // Picking 1:30 gives 3,600,000 + 1,800,000 = 5,400,000 ms after now; int arithmetic
        // suffices, since 23:59 stays under 86,400,000 ms.
        long hourMillis = hourOfDay * 60 * 60 * 1000; 
        long minuteMillis = minute * 60 * 1000;
        millis = millis + hourMillis + minuteMillis;
                
        AlarmManager alarmManager =(AlarmManager) i().getSystemService(android.content.Context.ALARM_SERVICE);
        // The fixed request code 1 and the same intent give the same PendingIntent each time, so a
        // new set replaces any alarm this picker scheduled earlier.
        PendingIntent pIntent = PendingIntent.getBroadcast(i(),1, intent, PendingIntent.FLAG_UPDATE_CURRENT);         
        
        alarmManager.set(AlarmManager.RTC_WAKEUP, millis, pIntent);
        
    }
}
