/*
 * On each broadcast, plays the default alarm sound once on the alarm stream, then starts
 * MainActivity in a new task with a boolean extra set to true. playAlarm creates a fresh player in
 * the mediaPlayer field on every call. When the alarm stream volume is 0, no sound plays, but the
 * activity still starts.
 */
package com.dorveren.navigator;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

public class AlarmReceiver
  extends BroadcastReceiver
{
  /**
   * Replaced on every playAlarm call. The player is released on completion, when the volume is
   * silent, or after an IOException.
   */
  MediaPlayer mediaPlayer;
  /**
   * Key of the boolean extra put on the MainActivity intent.
   */
  String extraKey = "intentName";

  /**
   * Tries the alarm default first, then notification, then ringtone; the first non-null URI wins.
   */
  private Uri getDefaultAlarmUri()
  {
    Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM);

    if (uri == null)
    {
      uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
      if (uri == null)
      {
        uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
      }
    }
    return uri;
  }

  private void playAlarm(final Context aContext, Uri aAlarmSound)
  {
    mediaPlayer = new MediaPlayer();
    try
    {
      mediaPlayer.setDataSource(aContext, aAlarmSound);
      final AudioManager audioManager = (AudioManager)
        aContext.getSystemService(Context.AUDIO_SERVICE);

      // At volume 0 the player is released without being prepared, so nothing is heard.
      if (audioManager.getStreamVolume(AudioManager.STREAM_ALARM) != 0)
      {
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_ALARM);
        // Prepares synchronously on the receiving thread, after the stream type is set, as
        // MediaPlayer requires.
        mediaPlayer.prepare();
        // The player is released once the sound has played.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
          public void onCompletion(MediaPlayer player) { player.release(); }
        });
        mediaPlayer.start();
      }
      else
      {
        mediaPlayer.release();
      }
    }
    catch (IOException e)
    {
      Log.e("AlarmReceiver", "The alarm sound can't be played", e);
      mediaPlayer.release();
    }
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {

    Log.w("aa", "aaa");

    playAlarm(context, getDefaultAlarmUri());

    Intent intent2 = new Intent(context, MainActivity.class);
    // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an activity.
    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent2.putExtra(extraKey, true);
    context.startActivity(intent2);
  }
}
