/*
 * Builds the settings screen, where each settings row opens a MaterialDialog with a choice or
 * editor view. A confirmed dialog writes the new value into the shared AppSettings object, stores
 * it in the app's private SharedPreferences through one editor, and calls refresh to redraw the
 * value labels. Cancelling a dialog changes nothing. A language change also applies the language
 * and reloads the words on a background task, with start and finish calls to an optional listener
 * around that work. The constructor wires every row and then runs refresh once, so the labels show
 * the current settings from the start.
 */
package com.example.vladimir.activitygame.view_adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.manager.AppManager;
import com.example.vladimir.activitygame.settings.AppSettings;
import com.example.vladimir.activitygame.word.WordType;

public class SettingsViewAdapter {

    private TextView wordTypesTextView;
    private TextView timerIntervalTextView;
    private TextView languageTextView;
    private TextView timerNotificationTextView;

    /**
     * Held as an Activity and used as the context for every dialog and choice adapter.
     */
    private Activity context;
    private ViewGroup mainView;
    /**
     * One touch-color changer is shared by all rows for their pressed feedback.
     */
    private OnItemTouchColorChanger colorChanger;
    /**
     * A single editor is created once and reused; each save puts one key and then commits or
     * applies it.
     */
    private SharedPreferences.Editor editor;
    private SettingsViewListener settingsViewListener;

    private AppSettings appSettings;

    @SuppressLint("CommitPrefEdits")
    public SettingsViewAdapter(Activity context, ViewGroup mainView, AppSettings appSettings) {
        this.context = context;
        this.mainView = mainView;
        this.appSettings = appSettings;
        colorChanger = new OnItemTouchColorChanger(context.getResources().getColor(R.color.touchColor));
        editor = context.getSharedPreferences(AppSettings.PREFERENCES_NAME, Context.MODE_PRIVATE).edit();
        // initViews must run before refresh, since refresh writes into the TextViews that the init
        // methods look up.
        initViews();
        refresh();

    }

    private void initViews() {
        // Инициализация настроек времени хода
        initTimerInterval();

        // Инициализация языка приложения
        initLanguageType();

        // Инициализация уведомления таймера
        initTimerNotification();

        //Инициализация типов слов для игры
        initWordTypes();
    }

    private void initWordTypes() {
        wordTypesTextView = mainView.findViewById(R.id.settingsWordTypesViewValue);

        // For language indexes above 1, the whole word-types row is detached from its parent, so
        // it is neither shown nor wired. Only indexes 0 and 1 get the word-types choice.
        if ((appSettings.language > 1)) {
            View ll = mainView.findViewById(R.id.settingsWordTypesLL);
            ((ViewManager) ll.getParent()).removeView(ll);
        } else {
            mainView.findViewById(R.id.settingsWordTypesLL).setOnClickListener(v -> {
                String[] wordTypes = WordType.getValues(context);
                // The dialog opens with the currently enabled word types checked; the true flag is
                // passed through to MultiChoiceViewAdapter as given.
                MultiChoiceViewAdapter multiChoiceViewAdapter = new MultiChoiceViewAdapter(context, wordTypes, WordType.getEnabledWordTypesId(), true);

                new MaterialDialog.Builder(context)
                        .title(context.getString(R.string.word_types_title))
                        .customView(multiChoiceViewAdapter.getView(), true)
                        .positiveText(context.getString(R.string.saveDialogPositiveText))
                        .negativeText(context.getString(R.string.cancelDialogNegativeText))
                        .callback(new MaterialDialog.ButtonCallback() {
                            @Override
                            public void onPositive(MaterialDialog dialog) {

                                // Устанавливаем включённые типы слов
                                WordType.setEnabledWordTypes(multiChoiceViewAdapter.getSelectedIndex());
                                // Устанавливаем типы слов для текущего использования в игре
                                appSettings.setWordsTypesEnabled(multiChoiceViewAdapter.getSelectedIndex());
                                // Сохраняем настройки
                                editor.putInt(AppSettings.WORDS_TYPES_ENABLED, appSettings.wordsTypesEnabled).commit();
                                // WordType and appSettings are both updated before this call, so
                                // refresh lists the new enabled types from
                                // WordType.getEnabledValues.
                                refresh();

                            }
                        })
                        .show();
            });
            mainView.findViewById(R.id.settingsWordTypesLL).setOnTouchListener(colorChanger);
        }

    }

    private void initTimerNotification() {
        timerNotificationTextView = mainView.findViewById(R.id.settingsTimeUpTextViewValue);
        mainView.findViewById(R.id.settingsTimeUpActionsLL).setOnClickListener(v -> {

            // Выясняем, какие флажки нужно установить в multi-choice списке
            Integer[] selectedIndex;
            // The stored notification value is a sum of flags: 0 means none, 1 the first option, 2
            // the second and 3 both. This switch turns it back into checked rows, and any other
            // value checks nothing.
            switch (appSettings.timerNotification) {
                case 0:
                    selectedIndex = new Integer[]{};
                    break;
                case 1:
                    selectedIndex = new Integer[]{0};
                    break;
                case 2:
                    selectedIndex = new Integer[]{1};
                    break;
                case 3:
                    selectedIndex = new Integer[]{0, 1};
                    break;
                default:
                    selectedIndex = new Integer[]{};
                    break;
            }

            String[] notifications = context.getResources().getStringArray(R.array.notification);
            // Only entries 1 and 2 of the notification array are offered as options, while refresh
            // labels the row with entry timerNotification of the same array.
            String[] values = new String[]{notifications[1], notifications[2]};
            MultiChoiceViewAdapter multiChoiceViewAdapter = new MultiChoiceViewAdapter(context, values, selectedIndex, false);

            new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.settingsTimerNotificationTitle))
                    .customView(multiChoiceViewAdapter.getView(), true)
                    .positiveText(context.getString(R.string.saveDialogPositiveText))
                    .negativeText(context.getString(R.string.cancelDialogNegativeText))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            Integer[] selectedIndex = multiChoiceViewAdapter.getSelectedIndex();
                            // The value is reset before summing, so it is rebuilt from the checked
                            // rows only. Each checked index adds index + 1: rows 0 and 1 give 1 +
                            // 2 = 3, row 1 alone gives 2, and no rows give 0.
                            appSettings.timerNotification = 0;
                            for (Integer integer : selectedIndex) {
                                appSettings.timerNotification += integer + 1;
                            }
                            editor.putInt(AppSettings.TIMER_NOTIFICATION, appSettings.timerNotification).commit();
                            refresh();
                        }
                    })
                    .show();

        });
        mainView.findViewById(R.id.settingsTimeUpActionsLL).setOnTouchListener(colorChanger);
    }

    private void initTimerInterval() {
        timerIntervalTextView = mainView.findViewById(R.id.settingsTimersIntervalTextViewValue);
        mainView.findViewById(R.id.settingsTimersIntervalLL).setOnClickListener(v -> {

            // The editor starts from the saved interval; the value read back on save is stored as
            // a long under TIMER_INTERVAL.
            EditTimerIntervalAdapter editTimerIntervalAdapter = new EditTimerIntervalAdapter(context, appSettings.timerInterval);
            new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.settingsTimerIntervalLabel))
                    .customView(editTimerIntervalAdapter.getView(), true)
                    .positiveText(context.getString(R.string.saveDialogPositiveText))
                    .negativeText(context.getString(R.string.cancelDialogNegativeText))
                    .callback(new MaterialDialog.ButtonCallback() {

                        @Override
                        public void onPositive(MaterialDialog dialog) {

                            //Сохранение интервала таймера
                            appSettings.timerInterval = editTimerIntervalAdapter.getInterval();
                            // commit writes synchronously, and only then does refresh redraw the
                            // label.
                            editor.putLong(AppSettings.TIMER_INTERVAL, appSettings.timerInterval).commit();

                            //Обновляем представление настроек
                            refresh();
                        }
                    }).show();
        });
        mainView.findViewById(R.id.settingsTimersIntervalLL).setOnTouchListener(colorChanger);

    }

    private void initLanguageType() {
        languageTextView = mainView.findViewById(R.id.settingsLanguageTextViewValue);
        mainView.findViewById(R.id.settingsLanguageLL).setOnClickListener(v -> {
            String[] languages = context.getResources().getStringArray(R.array.language);
            // The radio list preselects the current language index, and refresh uses that same
            // index into the language array.
            SingleChoiceViewAdapter singleChoiceViewAdapter = new SingleChoiceViewAdapter(context, languages, appSettings.language);
            new MaterialDialog.Builder(context)
                    .title(context.getString(R.string.settingsLanguageTitle))
                    .customView(singleChoiceViewAdapter.getView(), true)
                    .positiveText(context.getString(R.string.saveDialogPositiveText))
                    .negativeText(context.getString(R.string.cancelDialogNegativeText))
                    .callback(new MaterialDialog.ButtonCallback() {
                        @Override
                        @SuppressLint("StaticFieldLeak")
                        public void onPositive(MaterialDialog dialog) {
                            // The chosen index is copied into appSettings, applied to the app with
                            // the activity, and saved with apply (which writes in the background)
                            // before the words are reloaded.
                            appSettings.language = singleChoiceViewAdapter.getSelectedIndex();
                            // Устанавливаем полученный язык
                            AppSettings.setAppLanguage(singleChoiceViewAdapter.getSelectedIndex(), context);

                            // Сохраняем изменения
                            editor.putInt(AppSettings.LANGUAGE, appSettings.language).apply();
                            // AsyncTask runs onPreExecute and onPostExecute on the main thread and
                            // doInBackground on a worker thread. The listener calls therefore
                            // bracket the word reload, and the dialog callback returns at once.
                            new AsyncTask<Void, Void, Void>() {

                                @Override
                                protected void onPreExecute() {
                                    if (settingsViewListener != null)
                                        settingsViewListener.onStartLanguageChanging();
                                }

                                // Words are reloaded on the worker thread; the AppManager instance
                                // is initialised with the application context and loads with the
                                // activity.
                                @Override
                                protected Void doInBackground(Void... params) {

                                    // Перезагружаем слова
                                    AppManager.initInstance(context.getApplicationContext()).loadWords(context);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {

                                    // Listener calls are null-checked, so a language change still
                                    // completes when no listener is set.
                                    if (settingsViewListener != null)
                                        settingsViewListener.onFinishLanguageChanging();
                                }
                            }.execute();
                        }
                    })
                    .show();
        });
        mainView.findViewById(R.id.settingsLanguageLL).setOnTouchListener(colorChanger);
    }

    @SuppressLint("SetTextI18n")
    private void refresh() {
        timerIntervalTextView.setText(AppSettings.parseTime(appSettings.timerInterval));
        // Both array lookups index directly with the stored setting. language must therefore stay
        // within the language array, and timerNotification within the notification array, where
        // the dialog above only produces 0 to 3.
        languageTextView.setText(context.getResources().getStringArray(R.array.language)[appSettings.language]);
        timerNotificationTextView.setText(context.getResources().getStringArray(R.array.notification)[appSettings.timerNotification]);
        // The word-types label is cleared and then rebuilt from the enabled types, joined with a
        // comma and space, so two types A and B give "A, B".
        wordTypesTextView.setText("");
        for (String s : WordType.getEnabledValues(context)) {
            if (wordTypesTextView.getText() != "")
                wordTypesTextView.setText(wordTypesTextView.getText() + ", " + s);
            else
                wordTypesTextView.setText(s);
        }
    }

    public void setSettingsViewListener(SettingsViewListener settingsViewListener) {
        this.settingsViewListener = settingsViewListener;
    }

    /**
     * Lets the host react to the start and the end of a language change, which finishes
     * asynchronously after the dialog closes.
     */
    public interface SettingsViewListener {
        void onStartLanguageChanging();

        void onFinishLanguageChanging();
    }
}
