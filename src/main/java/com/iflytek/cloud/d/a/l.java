package com.iflytek.cloud.d.a;

import android.os.Handler;
import android.os.Message;

import com.iflytek.cloud.SpeechError;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Passes progress to b.h and posts the percent or an error to the given handler.
 */
final class l
  implements com.iflytek.cloud.a.e.b
{
  final g.a b;
  final Handler a_3;

  l(g.a paramA, Handler paramHandler)
  {
    this.b = paramA;
    this.a_3 = paramHandler;
  }

  @Override
  public void a(SpeechError paramSpeechError)
  {
    if (this.b.j != null)
      Message.obtain(this.a_3, 6, paramSpeechError).sendToTarget();
  }

  @Override
  public void a(ArrayList paramArrayList, int paramInt1, int paramInt2, int paramInt3, String paramString)
  {
    try
    {
      this.b.h.a(paramArrayList, paramInt1, paramInt2, paramInt3);
      // At 100 percent, a false result from h.b() is raised as an IOException so it takes the same
      // error path.
      if ((paramInt1 >= 100) && (!this.b.h.b()))
        throw new IOException();
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
      this.b.cancel(false);
      this.b.h.h();
      if (this.b.j != null)
        Message.obtain(this.a_3, 6, new SpeechError(20010)).sendToTarget();
      return;
    }
    // This is reached only without an exception. The percent travels in arg1.
    if (this.b.j != null)
      Message.obtain(this.a_3, 2, paramInt1, 0).sendToTarget();
  }
}
