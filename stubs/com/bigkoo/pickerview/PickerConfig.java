// Stand-in for Bigkoo's Android-PickerView (com.bigkoo.pickerview): it was on JCenter only, and this
// app calls it partly through the obfuscated class and member names of the build it was written
// against, so those names are declared here (as aliases of the real ones).
package com.bigkoo.pickerview;

import java.util.Calendar;

/** What a picker builder collected: texts, colours, wheels and the initial selection. */
final class PickerConfig {
    String title = "";
    int cancelColor = 0xFF057DFF;
    int submitColor = 0xFF057DFF;
    int titleBgColor = 0xFFF5F5F5;
    int contentSize = 18;
    int centerTextColor = 0xFF2A2A2A;
    /** Time wheels shown: year, month, day, hour, minute, second. */
    boolean[] type = {true, true, true, false, false, false};
    Calendar date;
    Calendar startDate;
    Calendar endDate;
    int option1;
    int option2;
    int option3;
}
