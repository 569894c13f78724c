/*
 * DAO for Word rows keyed by an Integer id, adding a lookup of all words stored for one language.
 */
package com.example.vladimir.activitygame.ormdata;

import android.util.Log;

import com.example.vladimir.activitygame.word.Word;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class WordDAO extends BaseDAO<Word, Integer> {
    WordDAO(ConnectionSource connectionSource, Class<Word> dataClass) throws SQLException{
        super(connectionSource, dataClass);
    }

    public List<Word> getAllByLanguage(String language){
        List<Word> list = null;
        try {
            // Matches rows whose "language" column equals the argument exactly; on SQLException
            // the error is logged and null is returned instead of a list.
            list = queryForEq("language", language);
        } catch (SQLException ex){
            Log.e(LOG_NAME, ex.getMessage(), ex);
        }
        return list;
    }
}
