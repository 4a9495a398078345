/*
 * A RemoteConfig of type 3 that parse gives an open mode from its JSON, and startRequest uses that
 * mode to decide how to act on the context. If Launcher reports the target and version
 * unavailable, mode 1 starts the intent built by DeviceInfo, mode 0 goes through ActionLauncher
 * and any other mode logs a warning. Otherwise DownloadNotifier is shown. The static initializer
 * fills TEXTS once with the JSON key and the warning prefix.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class ConfigStrings extends RemoteConfig {
    /**
     * TEXTS[0] is the key parse reads openMode from; TEXTS[1] starts the unexpected-mode message.
     */
    private static final String[] TEXTS;

    public ConfigStrings() {
        super();
        this.type = 3;
        this.extra = null;
    }

    @Override
    public final void startRequest( Context context) {
        Logger.debug();
        if(!Launcher.isAvailable(this.target, this.version, context)) {
            if(this.openMode == 1) {
                context.startActivity(DeviceInfo.buildIntent(context, this, true));
            }
            else if(this.openMode == 0) {
                ActionLauncher.start(context, this, true, true);
            }
            else {
                new StringBuilder(ConfigStrings.TEXTS[1]).append(this.openMode).toString();
                Logger.warn();
            }
        }
        else {
            DownloadNotifier.show(context, this);
        }
    }

    @Override
    public final boolean parse( Context context,  JSONObject json) {
        Logger.debug();
        // The superclass parses first so its fields are set before openMode. optInt falls back to
        // 0 when the key is absent or not numeric, which sends startRequest to the ActionLauncher
        // branch.
        boolean result = super.parse(context, json);
        this.openMode = json.optInt(ConfigStrings.TEXTS[0], 0);
        return result;
    }

    static {
        String[] encoded = {"", ""};
        String[] decoded = new String[2];
        // Each entry is rebuilt character by character and interned before being stored.
        for(int index = 0; index < encoded.length; index++) {
            char[] chars = encoded[index].toCharArray();
            int position = 0;
            // each character is xored with a key that repeats every five characters
            do {
                int key;
                // For example, position 7 gives 7 % 5 = 2, so that character is xored with 39.
                switch(position % 5) {
                    case 0: {
                        key = 59;
                        break;
                    }
                    case 1: {
                        key = 53;
                        break;
                    }
                    case 2: {
                        key = 39;
                        break;
                    }
                    case 3: {
                        key = 100;
                        break;
                    }
                    default: {
                        key = 91;
                        break;
                    }
                }

                chars[position] = (char) (key ^ chars[position]);
                position++;
            } while(position < chars.length);
            decoded[index] = new String(chars).intern();
        }
        // TEXTS is assigned only after both entries are filled.
        TEXTS = decoded;
    }
}
