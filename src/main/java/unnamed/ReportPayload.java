/*
 * Serializable report that renders its fields as a JSON string. A static initializer fills a
 * 12-entry string table, whose entries serve as JSON key names and as constructor defaults. toJson
 * nests the user and discussion fields in an inner object, puts the rest at the top level, and
 * skips empty strings.
 */
package unnamed;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportPayload implements Serializable {

    /**
     * Assigned only after the static block has filled all 12 slots.
     */
    private static final String STRINGS[];
    private String discuss;
    private long duration;
    private String endTime;
    private long obj;
    private String over_allcheck;
    private String remark;
    private String startTime;
    private String status;
    private String title;
    private int type;
    private String userId;
    private String uuid;
    private int version;

    static {
        // Runs one pass per slot. Each pass turns the working string into a char array and XORs
        // every character with one of five keys, chosen by its position modulo 5. It then interns
        // the result and stores it in the current slot.
        String strings[] = new String[12];
        int slot = 0;
        String s = "";
        // state starts at -1, so the default case writes slot 0 first. Each later case writes its
        // slot and moves on to the next, and case 10 writes slot 11 and publishes the array.
        int state = -1;
        decode:
        while (true) {
            char chars[] = s.toCharArray();
            int length = chars.length;
            int pos = 0;
            // Arrays longer than one character start in the end-test branch. The loop then
            // alternates between transforming the character at pos and testing whether pos has
            // passed the end.
            boolean check = length > 1;
            while (true) {
                if (!check) {
                    int keyIndex = pos;
                    char target[] = chars;
                    while (true) {
                        char c = target[pos];
                        int key;
                        switch (keyIndex % 5) {
                        case 0:
                            key = 94;
                            break;

                        case 1:
                            key = 89;
                            break;

                        case 2:
                            key = 90;
                            break;

                        case 3:
                            key = 21;
                            break;

                        default:
                            key = 124;
                            break;
                        }
                        target[pos] = (char) (key ^ c);
                        // Advances one character; when pos reaches length, control goes to the
                        // storing switch.
                        pos = keyIndex + 1;
                        if (length != 0) {
                            break;
                        }
                        target = chars;
                        keyIndex = pos;
                        pos = length;
                    }
                    check = true;
                    continue;
                }
                if (length <= pos) {
                    String s2 = new String(chars).intern();
                    switch (state) {
                    case 0:
                        strings[slot] = s2;
                        s = "";
                        slot = 2;
                        state = 1;
                        continue decode;

                    case 1:
                        strings[slot] = s2;
                        s = "";
                        slot = 3;
                        state = 2;
                        continue decode;

                    case 2:
                        strings[slot] = s2;
                        s = "";
                        slot = 4;
                        state = 3;
                        continue decode;

                    case 3:
                        strings[slot] = s2;
                        s = "";
                        slot = 5;
                        state = 4;
                        continue decode;

                    case 4:
                        strings[slot] = s2;
                        s = "";
                        slot = 6;
                        state = 5;
                        continue decode;

                    case 5:
                        strings[slot] = s2;
                        s = "";
                        slot = 7;
                        state = 6;
                        continue decode;

                    case 6:
                        strings[slot] = s2;
                        s = "";
                        slot = 8;
                        state = 7;
                        continue decode;

                    case 7:
                        strings[slot] = s2;
                        s = "";
                        slot = 9;
                        state = 8;
                        continue decode;

                    case 8:
                        strings[slot] = s2;
                        s = "";
                        slot = 10;
                        state = 9;
                        continue decode;

                    case 9:
                        strings[slot] = s2;
                        s = "";
                        slot = 11;
                        state = 10;
                        continue decode;

                    case 10:
                        strings[slot] = s2;
                        STRINGS = strings;
                        break decode;

                    default:
                        strings[slot] = s2;
                        s = "";
                        slot = 1;
                        state = 0;
                        continue decode;
                    }
                }
                check = false;
            }
        }
    }

    public ReportPayload() {
        // version and type default to 1. startTime and remark share table entry 11, while status,
        // endTime and uuid start empty.
        version = 1;
        status = "";
        startTime = STRINGS[11];
        remark = STRINGS[11];
        duration = 0L;
        type = 1;
        endTime = "";
        uuid = "";
    }

    /**
     * Leaves the key out when StringHelper.isEmpty reports the value empty, so optional fields are
     * omitted rather than written blank.
     */
    private static void putIfPresent(String s, String s1, JSONObject jsonobject)
            throws JSONException {
        if (!StringHelper.isEmpty(s1)) {
            jsonobject.put(s, s1);
        }
    }

    public final String toJson() {
        JSONObject jsonobject = new JSONObject();
        try {
            JSONObject body = new JSONObject();
            // over_allcheck must hold JSON object text. If it does not parse, JSONException is
            // thrown here before anything is added, and the method returns "{}".
            if (!StringHelper.isEmpty(over_allcheck)) {
                JSONObject check = new JSONObject(over_allcheck);
                body.put(STRINGS[9], check);
            }
            putIfPresent(STRINGS[2], userId, body);
            putIfPresent(STRINGS[4], discuss, body);
            putIfPresent(STRINGS[2], userId, body);
            // The inner object always gets entry 5 set to 0 and is stored under entry 8. The top
            // level always gets type, obj, and entry 6 set to 3.
            body.put(STRINGS[5], 0);
            jsonobject.put(STRINGS[8], body);
            putIfPresent(STRINGS[7], title, jsonobject);
            putIfPresent(STRINGS[10], uuid, jsonobject);
            putIfPresent(STRINGS[0], endTime, jsonobject);
            jsonobject.put(STRINGS[3], type);
            jsonobject.put(STRINGS[1], obj);
            jsonobject.put(STRINGS[6], 3);
        } catch (JSONException jsonexception) {
            // A JSON failure is printed, and the partly built object is still returned.
            jsonexception.printStackTrace();
        }
        return jsonobject.toString();
    }

    public final long getDuration() {
        return duration;
    }
}
