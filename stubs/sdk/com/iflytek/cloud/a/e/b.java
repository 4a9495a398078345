// Stand-in for an obfuscated iFlytek MSC internal (speech SDK, not served): the progress callback
// that the unused MSC copies com/iflytek/cloud/d/a/h.java and l.java implement.
package com.iflytek.cloud.a.e;

import com.iflytek.cloud.SpeechError;

import java.util.ArrayList;

public interface b {
	void a(SpeechError error);

	void a(ArrayList data, int percent, int begin, int end, String spell);
}
