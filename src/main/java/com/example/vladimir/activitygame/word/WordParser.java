/*
 * Turns a UTF-8 stream of tab-separated lines into Word objects, one per line, and tags each with
 * the given language.
 */
package com.example.vladimir.activitygame.word;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

class WordParser {

    WordParser() {
    }

    List<Word> getWords(InputStream inputStream, String lang) throws IOException {
        List<Word> words = new ArrayList<>();
        InputStreamReader inputStreamReader;
        inputStreamReader = new InputStreamReader(inputStream, Charset.forName("UTF-8"));
        BufferedReader reader = new BufferedReader(inputStreamReader);
        String line;
        while ((line = reader.readLine()) != null) {
            Word word = parseLine(line);
            word.setLanguage(lang);
            words.add(word);
        }
        return words;
    }

    /**
     * Fields are expected in order: word, type letter (n, v or a), draw rate, show rate, speak
     * rate. For example "cat\tn\t3\t4\t5" gives a noun with draw 3, show 4 and speak 5. Fewer
     * fields or non-numeric rates throw unchecked exceptions.
     */
    private Word parseLine(String line) {
        Word w = new Word();
        String[] s = line.split("\t");
        w.setValue(s[0]);
        w.setType(WordType.getTypeByChar(s[1].charAt(0)));
        w.setDrawRate(Integer.parseInt(s[2]));
        w.setShowRate(Integer.parseInt(s[3]));
        w.setSpeakRate(Integer.parseInt(s[4]));
        return w;
    }
}
