// Stand-in for an obfuscated iFlytek MSC internal (speech SDK, not served): the speech player
// and its task g.a, with the audio buffer g.b, as the unused MSC copies h.java and l.java in this
// package call them. There is no synthesis here, so nothing plays.
package com.iflytek.cloud.d.a;

import android.os.Handler;

import java.util.ArrayList;

public class g {
	public void a(b buffer, Object listener) {
	}

	public void e() {
	}

	public static class b {
		private final ArrayList data = new ArrayList();

		public void a(ArrayList chunk, int percent, int begin, int end) throws java.io.IOException {
			data.addAll(chunk);
		}

		public boolean a(int size) {
			return data.size() >= size;
		}

		public boolean b() {
			return true;
		}

		public void h() {
			data.clear();
		}
	}

	public static class a {
		public g g;
		public b h;
		public Object i, j, n;
		public int k;
		public boolean l;
		public Handler o;

		public boolean cancel(boolean interrupt) {
			return true;
		}
	}
}
