/*
 * DAO for WordForUpdate rows, which unlike the other DAOs use a String id.
 */
package com.example.vladimir.activitygame.ormdata;

import com.example.vladimir.activitygame.word.WordForUpdate;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class WordForUpdateDAO extends BaseDAO<WordForUpdate, String> {
    WordForUpdateDAO(ConnectionSource connectionSource, Class<WordForUpdate> dataClass) throws SQLException{
        super(connectionSource, dataClass);
    }
}
