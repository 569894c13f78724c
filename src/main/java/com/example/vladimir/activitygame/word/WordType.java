/*
 * Enumerates the three word classes. Each has a numeric id that is stored in the database and a
 * letter used in the word files. The enabled flag is mutable app-wide state, because enum
 * constants are singletons. setEnabledWordTypes rewrites it from a list of ids, and the getEnabled
 * methods read it back as ids or as localized names. Localized names are taken from the word_types
 * string array by declaration position.
 */
package com.example.vladimir.activitygame.word;

import android.content.Context;

import com.example.vladimir.activitygame.R;

import java.util.ArrayList;

public enum WordType {
    NOUN(0, 'n'), VERB(1, 'v'), ADJECTIVE(2, 'a');

    private final int typeId;
    private char c;
    private boolean enabled;

    WordType(int id, char c) {
        typeId = id;
        this.c = c;
        // Every type starts disabled until setEnabledWordTypes turns some on.
        this.enabled = false;
    }

    public int getId() {
        return typeId;
    }

    public char getChar() {
        return c;
    }

    /**
     * Unknown ids fall back to NOUN, so this never returns null.
     */
    public static WordType getTypeById(int id) {
        if (id == NOUN.getId())
            return NOUN;
        else if (id == ADJECTIVE.getId())
            return ADJECTIVE;
        else if (id == VERB.getId())
            return VERB;
        else
            return NOUN;
    }

    /**
     * Unlike getTypeById, an unrecognized letter yields null.
     */
    public static WordType getTypeByChar(char ch) {
        if (ch == NOUN.getChar())
            return NOUN;
        else if (ch == VERB.getChar())
            return VERB;
        else if (ch == ADJECTIVE.getChar())
            return ADJECTIVE;
        else
            return null;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Index i must line up with declaration order (noun, verb, adjective), and word_types needs at
     * least three entries.
     */
    public static String[] getValues(Context context) {
        String[] types = new String[WordType.values().length];
        for (int i = 0; i < WordType.values().length; i++)
            types[i] = context.getResources().getStringArray(R.array.word_types)[i];
        return types;
    }

    public static String[] getEnabledValues(Context context) {
        WordType[] wordTypes = WordType.values();
        ArrayList<String> types = new ArrayList<>();
        for (int i = 0; i < wordTypes.length; i++)
            if (wordTypes[i].isEnabled())
                types.add(context.getResources().getStringArray(R.array.word_types)[i]);

        return types.toArray(new String[types.size()]);
    }

    public static Integer[] getEnabledWordTypesId() {
        WordType[] wordTypes = WordType.values();
        ArrayList<Integer> typesId = new ArrayList<>();
        for (WordType wordType : wordTypes)
            if (wordType.isEnabled())
                typesId.add(wordType.getId());
        return typesId.toArray(new Integer[typesId.size()]);
    }

    /**
     * Clears every flag first, so unlisted types end up disabled. An unknown id enables NOUN
     * through the getTypeById fallback.
     */
    public static void setEnabledWordTypes(Integer[] typesId) {
        for (WordType wordType : WordType.values())
            wordType.setEnabled(false);
        for (int i : typesId)
            WordType.getTypeById(i).setEnabled(true);
    }
}
