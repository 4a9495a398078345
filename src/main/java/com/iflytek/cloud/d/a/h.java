/*
 * Relays progress and errors from a callback into messages on the task's handler o: what 6 carries
 * an error, what 2 a Bundle of percent and positions, and what 1 is sent once, when h.a(k) first
 * returns true, right after g.a(h, n) is called.
 */
package com.iflytek.cloud.d.a;

import android.os.Bundle;
import android.os.Message;

import com.iflytek.cloud.SpeechError;

import java.io.IOException;
import java.util.ArrayList;

final class h
  implements com.iflytek.cloud.a.e.b
{
  final g.a a_3;

  h(g.a task)
  {
    this.a_3 = task;
  }

  @Override
  public void a(SpeechError error)
  {
    if ((this.a_3.i != null) && (error != null))
    {
      Message.obtain(this.a_3.o, 6, error).sendToTarget();
      this.a_3.g.e();
    }
  }

  @Override
  public void a(ArrayList data, int percent, int begin, int end, String spell)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("percent", percent);
    bundle.putInt("begpos", begin);
    bundle.putInt("endpos", end);
    bundle.putString("spellinfo", spell);
    if (this.a_3.i != null)
      Message.obtain(this.a_3.o, 2, bundle).sendToTarget();
    try
    {
      this.a_3.h.a(data, percent, begin, end);
      if (percent >= 100)
        this.a_3.h.b();
      // Flag l is set before g.a runs, so later chunks skip this branch even if h.a(k) stays true.
      if ((!this.a_3.l) && (this.a_3.h.a(this.a_3.k)))
      {
        this.a_3.l = true;
        this.a_3.g.a(this.a_3.h, this.a_3.n);
        if (this.a_3.i != null)
          Message.obtain(this.a_3.o, 1).sendToTarget();
      }
      return;
    }
    catch (IOException e)
    {
      e.printStackTrace();
      // An IOException from writing into h is reported as error 20010, and the task is then
      // cancelled with cancel(false).
      Message.obtain(this.a_3.o, 6, new SpeechError(20010)).sendToTarget();
      this.a_3.cancel(false);
    }
  }
}
