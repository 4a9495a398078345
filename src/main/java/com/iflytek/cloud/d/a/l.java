/*
 * Writes each callback chunk into the task's h and reports to the given handler: what 2 carries
 * the percent in arg1, and what 6 carries an error. Both are sent only while field j is non-null.
 */
package com.iflytek.cloud.d.a;

import android.os.Handler;
import android.os.Message;

import com.iflytek.cloud.SpeechError;

import java.io.IOException;
import java.util.ArrayList;

final class l
  implements com.iflytek.cloud.a.e.b
{
  final g.a b;
  final Handler a_3;

  l(g.a task, Handler handler)
  {
    this.b = task;
    this.a_3 = handler;
  }

  @Override
  public void a(SpeechError error)
  {
    if (this.b.j != null)
      Message.obtain(this.a_3, 6, error).sendToTarget();
  }

  @Override
  public void a(ArrayList data, int percent, int begin, int end, String spell)
  {
    try
    {
      this.b.h.a(data, percent, begin, end);
      // At 100 percent, a false from h.b() is treated like a write failure, so the catch cancels,
      // calls h.h() and posts error 20010.
      if ((percent >= 100) && (!this.b.h.b()))
        throw new IOException();
    }
    catch (IOException e)
    {
      e.printStackTrace();
      this.b.cancel(false);
      this.b.h.h();
      if (this.b.j != null)
        Message.obtain(this.a_3, 6, new SpeechError(20010)).sendToTarget();
      return;
    }
    if (this.b.j != null)
      Message.obtain(this.a_3, 2, percent, 0).sendToTarget();
  }
}
