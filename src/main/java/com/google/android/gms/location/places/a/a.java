package com.google.android.gms.location.places.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.c;
import com.google.android.gms.common.d;

public class a extends b
{
  /**
   * Builder for the place picker intent; it also tags the intent with the client jar version
   * extra.
   */
  public static class a_2 extends b.a
  {
    public a_2()
    {
      super("com.google.android.gms.location.places.ui.PICK_PLACE");
      this.a.putExtra("gmscore_client_jar_version", com.google.android.gms.common.b.a_5);
    }

    @Override
    public Intent a(Activity activity)
      throws c, d
    {
      return super.a(activity);
    }
  }

  public static com.google.android.gms.location.places.a_2 a(Context context, Intent intent)
  {
    return b.b(context, intent);
  }
}
