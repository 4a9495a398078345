/*
 * Lazily created singleton that builds item lists for pickers: digits, tenths, hundredths,
 * zero-padded hours and minutes, and placeholder records labelled "temp". Each getter builds a new
 * list on every call, so callers can change what they receive without affecting one another.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class PickerDataSource {
    /**
     * Set once by getInstance, using double-checked locking on the class.
     */
    private static PickerDataSource mInstance = null;

    List items;

    private PickerDataSource() {
        items = new ArrayList(4);
    }

    public static PickerDataSource getInstance() {
        if (mInstance == null) {
            synchronized (PickerDataSource.class) {
                if (mInstance == null) {
                    mInstance = new PickerDataSource();
                }
            }
        }
        return mInstance;
    }

    /**
     * Pads to at least two characters: 7 becomes "07", and 12 stays "12".
     */
    private String pad2(int number) {
        String text = String.valueOf(number);
        if (text.length() < 2) {
            text = "0" + text;
        }
        return text;
    }

    /**
     * Ten ScoreItems whose value and label both run from 0 to 9.
     */
    public List getDigits10() {
        List list;
        list = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            list.add(new ScoreItem(i, String.valueOf(i)));
        }
        return list;
    }

    /**
     * Only 0 to 3, even though the list has room for ten.
     */
    public List getDigits4() {
        List list;
        list = new ArrayList(10);
        for (int i = 0; i < 4; i++) {
            list.add(new ScoreItem(i, String.valueOf(i)));
        }
        return list;
    }

    /**
     * Tenths labelled ".0" to ".9". The float values such as 0.1F are approximate, so sums of them
     * are approximate too.
     */
    public List getFractionItems() {
        List list;
        list = new ArrayList(10);
        list.add(new ScoreItem(0.0F, "" + ".0"));
        list.add(new ScoreItem(0.1F, "" + ".1"));
        list.add(new ScoreItem(0.2F, "" + ".2"));
        list.add(new ScoreItem(0.3F, "" + ".3"));
        list.add(new ScoreItem(0.4F, "" + ".4"));
        list.add(new ScoreItem(0.5F, "" + ".5"));
        list.add(new ScoreItem(0.6F, "" + ".6"));
        list.add(new ScoreItem(0.7F, "" + ".7"));
        list.add(new ScoreItem(0.8F, "" + ".8"));
        list.add(new ScoreItem(0.9F, "" + ".9"));
        return list;

    }

    /**
     * The same ten entries as getFractionItems, built separately.
     */
    public List getDecimalFractions() {
        List list;
        list = new ArrayList(10);
        list.add(new ScoreItem(0.0F, "" + ".0"));
        list.add(new ScoreItem(0.1F, "" + ".1"));
        list.add(new ScoreItem(0.2F, "" + ".2"));
        list.add(new ScoreItem(0.3F, "" + ".3"));
        list.add(new ScoreItem(0.4F, "" + ".4"));
        list.add(new ScoreItem(0.5F, "" + ".5"));
        list.add(new ScoreItem(0.6F, "" + ".6"));
        list.add(new ScoreItem(0.7F, "" + ".7"));
        list.add(new ScoreItem(0.8F, "" + ".8"));
        list.add(new ScoreItem(0.9F, "" + ".9"));
        return list;
    }

    /**
     * The label is a single digit, but the value is in hundredths: picking "7" yields 0.07.
     */
    public List getDecimalDigits() {
        List list;
        list = new ArrayList(10);
        list.add(new ScoreItem(0.0F, "0"));
        list.add(new ScoreItem(0.01F, "1"));
        list.add(new ScoreItem(0.02F, "2"));
        list.add(new ScoreItem(0.03F, "3"));
        list.add(new ScoreItem(0.04F, "4"));
        list.add(new ScoreItem(0.05F, "5"));
        list.add(new ScoreItem(0.06F, "6"));
        list.add(new ScoreItem(0.07F, "7"));
        list.add(new ScoreItem(0.08F, "8"));
        list.add(new ScoreItem(0.09F, "9"));
        return list;

    }

    /**
     * 24 NamedItems labelled "00" to "23"; they carry only a label.
     */
    public List getHourItems() {
        List list;
        list = new ArrayList(24);
        for (int i = 0; i < 24; i++) {
            list.add(new NamedItem(pad2(i)));
        }
        return list;
    }

    /**
     * Ten ScoreItems, 0 to 9, matching getDigits10.
     */
    public List getHourDigits() {
        List list;
        list = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            list.add(new ScoreItem(i, String.valueOf(i)));
        }
        return list;

    }

    /**
     * 60 labels, "00" to "59".
     */
    public List getMinuteItems() {
        List list;
        list = new ArrayList(60);
        for (int i = 0; i < 60; i++) {
            list.add(new NamedItem(pad2(i)));
        }
        return list;
    }

    public List getMinuteDigits() {
        List list;
        list = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            list.add(new ScoreItem(i, String.valueOf(i)));
        }
        return list;
    }

    /**
     * Four ScoreItems, 0 to 3.
     */
    public List getSecondDigits4() {
        List list;
        list = new ArrayList(10);
        for (int i = 0; i < 4; i++) {
            list.add(new ScoreItem(i, String.valueOf(i)));
        }
        return list;
    }

    /**
     * Four ScoreItems, 0 to 3.
     */
    public List getQuarterDigits() {
        List list;
        list = new ArrayList(10);
        for (int i = 0; i < 4; i++) {
            list.add(new ScoreItem(i, String.valueOf(i)));
        }
        return list;
    }

    /**
     * Ten ScoreItems, 0 to 9.
     */
    public List getUnitDigits() {
        List list;
        list = new ArrayList(10);
        for (int i = 0; i < 10; i++) {
            list.add(new ScoreItem(i, String.valueOf(i)));
        }
        return list;
    }

    /**
     * Three DoctorInfo placeholders with ids 0 to 2, empty text, zero numbers and the last text
     * "temp".
     */
    public List getTempEntries() {
        List list;
        list = new ArrayList(3);
        list.add(new DoctorInfo(0, "", "", 0.0F, 0.0F, 0, "temp"));
        list.add(new DoctorInfo(1, "", "", 0.0F, 0.0F, 0, "temp"));
        list.add(new DoctorInfo(2, "", "", 0.0F, 0.0F, 0, "temp"));
        return list;

    }

    /**
     * Seven ScheduleInfo slots with ids 0 to 6. Only ids 1, 3 and 5 carry labels, for blood
     * glucose two hours after breakfast, lunch and dinner.
     */
    public List getSlotItems() {
        List list;
        list = new ArrayList(7);
        list.add(new ScheduleInfo(0, "", "", 0.0F, 0, "temp"));
        list.add(new ScheduleInfo(1, "早餐后两小时血糖", "", 0.0F, 0, "temp"));
        list.add(new ScheduleInfo(2, "", "", 0.0F, 0, "temp"));
        list.add(new ScheduleInfo(3, "午餐后两小时血糖", "", 0.0F, 0, "temp"));
        list.add(new ScheduleInfo(4, "", "", 0.0F, 0, "temp"));
        list.add(new ScheduleInfo(5, "晚餐后两小时血糖", "", 0.0F, 0, "temp"));
        list.add(new ScheduleInfo(6, "", "", 0.0F, 0, "temp"));
        return list;
    }

    /**
     * Three ServiceItem placeholders with ids 0 to 2, all numbers zero and the last text "temp".
     */
    public List getTempRecords() {
        List list;
        list = new ArrayList(3);
        list.add(new ServiceItem(0, "", "", 0.0F, 0.0F, 0.0F, 0.0F, 0, "temp"));
        list.add(new ServiceItem(1, "", "", 0.0F, 0.0F, 0.0F, 0.0F, 0, "temp"));
        list.add(new ServiceItem(2, "", "", 0.0F, 0.0F, 0.0F, 0.0F, 0, "temp"));
        return list;
    }
}
