// Stand-in for Android-PickerView (com.bigkoo.pickerview); not the library.
package com.bigkoo.pickerview.view;

import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Collections;
import java.util.List;

/** A one-wheel picker over a list; submit reports the selected index. */
public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker wheel;
    private List<T> items = Collections.emptyList();

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wheel = addWheel(null);
    }

    public void setPicker(List<T> optionsItems) {
        items = optionsItems;
        int count = Math.max(1, items.size());
        String[] texts = new String[count];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            texts[i] = String.valueOf(items.get(i));
        }
        setWheelValues(wheel, 0, count - 1, texts, false);
        wheel.setValue(Math.max(0, Math.min(mPickerOptions.option1, count - 1)));
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheel.getValue(), 0, 0, null);
        }
    }
}
