/*
 * Holds one setting: a key, a default of type String, Integer or Boolean, and a current value that
 * is loaded from and saved to SharedPreferences. When built with entries, the value is a
 * comma-joined list of entry keys, and per-key title, summary and icon resources are kept for the
 * choice dialog. setValue notifies a selection listener and, on a change, a value listener. The
 * choice dialog also uses plain instances as Boolean per-row items.
 */
package net.priletra.apps.cobra.preference.dialog;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Preference {
    public final int titleResId;
    public final int summaryResId;
    public final String key;
    public final Object defaultValue;
    /**
     * Raw entry rows as given, or null for a preference without entries.
     */
    public final Object[][] entries;
    public final boolean multiSelect;
    /**
     * Linked maps keep entry order, which getKeys, and so the dialog rows, follow.
     */
    private final Map<String, Integer> titlesByKey = new LinkedHashMap<String, Integer>();
    private final Map<String, Integer> summariesByKey = new LinkedHashMap<String, Integer>();
    private final Map<String, Integer> iconsByKey = new LinkedHashMap<String, Integer>();
    public int iconRes;
    /**
     * Null until set or loaded; getValue then falls back to the default.
     */
    private Object value = null;
    private boolean required = false;
    private boolean hasEntries = false;
    private boolean readOnly = false;
    private SharedPreferences preferences;
    private ValueListener valueListener;
    private OnSelectionChangeListener selectionListener;

    public Preference(int titleResId, int summaryResId, String key, Object defaultValue) {
        this(titleResId, summaryResId, key, defaultValue, false, (Object[][]) null);
    }

    /**
     * Each entry is {key, titleRes, summaryRes[, "DEFAULT"[, ValueIndex]]}; the default value
     * is then built from the entries marked "DEFAULT".
     */
    public Preference(int titleResId, int summaryResId, String key, Object defaultValue, boolean multiSelect, Object[][] entries) {
        if (key == null) {
            throw new RuntimeException("keyName  is null.");
        }
        // Entries replace any passed default, so a null default is accepted only when entries are
        // given.
        this.hasEntries = entries != null;
        if (defaultValue == null && !this.hasEntries) {
            throw new RuntimeException("DefaultValue is null.");
        }
        if (this.hasEntries) {
            List<String> defaults = new ArrayList<String>();
            for (int i = 0; i < entries.length; i++) {
                Object[] entry = entries[i];
                int length = entry.length;
                String entryKey = (String) entry[0];
                Integer title = (Integer) entry[1];
                Integer summary = (Integer) entry[2];
                this.titlesByKey.put(entryKey, title);
                this.summariesByKey.put(entryKey, summary);
                // The optional fourth and fifth columns are a "DEFAULT" marker and a ValueIndex
                // holding the icon resource.
                if (length >= 4 && "DEFAULT".equals((String) entry[3])) {
                    defaults.add(entryKey);
                }
                if (length >= 5) {
                    this.iconsByKey.put(entryKey, ((ValueIndex) entry[4]).getValue());
                }
            }
            // Single-select needs exactly one default, e.g. two marked entries throw; multi-select
            // allows any number, including none.
            if (!multiSelect && (defaults.size() >= 2 || defaults.size() == 0)) {
                throw new RuntimeException("Multiselection mode is false,but you set " + defaults.size() + " values.You should set one default value only.");
            }
            // With entries the default is always a String such as "a,c", so the type check below
            // passes.
            defaultValue = joinValues(defaults);
        }
        if (!(defaultValue instanceof String) && !(defaultValue instanceof Integer) && !(defaultValue instanceof Boolean)) {
            throw new RuntimeException("Not supported type.");
        }
        this.titleResId = titleResId;
        this.summaryResId = summaryResId;
        this.key = key;
        this.defaultValue = defaultValue;
        this.entries = entries;
        this.multiSelect = multiSelect;
    }

    /**
     * Appends a comma after each key and removes the last one: [a, b] gives "a,b", and an empty
     * list gives "".
     */
    private String joinValues(List<String> keys) {
        StringBuilder sb = new StringBuilder();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String s = iterator.next();
            sb.append(s);
            sb.append(',');
        }
        if (sb.length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * Only entry keys are mapped; any other key yields null, which cannot be unboxed to int.
     */
    public int getTitleRes(String key) {
        return titlesByKey.get(key);
    }

    public Preference setRequired(boolean required) {
        this.required = required;
        return this;
    }

    public void setPreferences(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public void setValue(Object value) {
        setValue(value, true);
    }

    public void setValue(Object value, boolean notifyListener) {
        // Strings are compared by content; other values, including null, are compared by
        // reference.
        boolean changed = !(value != null && value instanceof String) ? this.value != value : !((String) value).equals((String) this.value);
        Object oldValue = this.value;
        this.value = value;
        // The selection listener runs whenever notifyListener is true, even if the value is
        // unchanged, after the new value is stored, so a value it sets back stays.
        if (selectionListener != null && notifyListener) {
            selectionListener.onSelectionChanged(this, value, oldValue);
        }
        // The value listener runs only on a change, regardless of notifyListener.
        if (changed && valueListener != null) {
            valueListener.onValueChanged(this, value);
        }
    }

    public void setValues(List<String> values) {
        setValue(joinValues(values));
    }

    public void setValueListener(ValueListener valueListener) {
        this.valueListener = valueListener;
    }

    public void setSelectionListener(OnSelectionChangeListener listener) {
        this.selectionListener = listener;
    }

    public boolean isRequired() {
        return this.required;
    }

    public int getSummaryRes(String key) {
        return summariesByKey.get(key);
    }

    public Preference setReadOnly(boolean readOnly) {
        this.readOnly = readOnly;
        return this;
    }

    public void setValueAndSave(Object value) {
        setValue(value);
        save();
    }

    public boolean hasEntries() {
        return this.hasEntries;
    }

    public boolean hasNoEntries() {
        return !hasEntries();
    }

    /**
     * A key without an icon column gives 0.
     */
    public int getIconRes(String key) {
        Integer integer = this.iconsByKey.get(key);
        if (integer == null) {
            return 0;
        }
        return integer;
    }

    /**
     * Lazily stores the default, so a later setValue call passes it to listeners as the old value.
     */
    public Object getValue() {
        if (this.value == null) {
            this.value = this.defaultValue;
        }
        return this.value;
    }

    public List<String> getKeys() {
        return new ArrayList<String>(titlesByKey.keySet());
    }

    /**
     * Splits the current string on commas: "a,c" gives [a, c], and an empty value gives a single
     * empty string.
     */
    public List<String> getValues() {
        return Arrays.asList(((String) getValue()).split(","));
    }

    /**
     * Keys without an entry, such as that empty string, are skipped.
     */
    public List<Integer> getSelectedTitleRes() {
        List<String> values = getValues();
        ArrayList<Integer> titleResValues = new ArrayList<Integer>();
        for (String key : values) {
            Integer integer = titlesByKey.get(key);
            if (integer != null) {
                titleResValues.add(integer);
            }
        }
        return titleResValues;
    }

    /**
     * Requires setPreferences first; the stored type is chosen by the default's type, and the
     * default is used when the key is absent.
     */
    public void load() {
        if (preferences == null) {
            throw new RuntimeException("Sharedpreference object does not set.");
        }
        if (defaultValue instanceof String) {
            value = preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            value = preferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        }
    }

    public void reset() {
        value = defaultValue;
    }

    /**
     * Writes with commit and returns its result; the "DUMMY_PREF_KEY" key and read-only
     * preferences are never written and return false.
     */
    public boolean save() {
        boolean success = false;
        if (!"DUMMY_PREF_KEY".equals(key) && !readOnly) {
            SharedPreferences.Editor edit = preferences.edit();
            if (defaultValue instanceof String) {
                edit.putString(key, (String) value);
                success = edit.commit();
            } else if (defaultValue instanceof Integer) {
                edit.putInt(key, (Integer) value);
                success = edit.commit();
            } else if (defaultValue instanceof Boolean) {
                edit.putBoolean(key, (Boolean) value);
                success = edit.commit();
            }
        }
        return success;
    }

    @Override
    public String toString() {
        // Shows the raw field, so it prints null before any value is set or loaded, unlike
        // getValue.
        return String.valueOf(value);
    }
}
