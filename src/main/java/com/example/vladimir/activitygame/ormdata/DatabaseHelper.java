/*
 * Opens the app's SQLite database through OrmLite with tables for teams, team game statistics,
 * words and words for update, and hands out one cached DAO of each kind built on the helper's
 * connection source. Any change of DATABASE_VERSION runs onUpgrade, which drops all four tables
 * and rebuilds them empty, so stored data is not migrated. Every SQLException here is logged with
 * the database name and version and then swallowed, so callers get missing tables or a null DAO
 * instead of an exception.
 */
package com.example.vladimir.activitygame.ormdata;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.example.vladimir.activitygame.team.Team;
import com.example.vladimir.activitygame.team.TeamGameInfoItem;
import com.example.vladimir.activitygame.word.Word;
import com.example.vladimir.activitygame.word.WordForUpdate;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    // Название и версия БД
    private static final String DATABASE_NAME = "teams_data.db";
    /**
     * Raising this number makes Android call onUpgrade on existing installs, which wipes all four
     * tables.
     */
    private static final int DATABASE_VERSION = 20;
    // DAO модели
    private TeamDAO teamDAO = null;
    /**
     * Each DAO field stays null until its getter first builds it successfully; after that the same
     * instance is returned.
     */
    private TeamGameInfoDAO teamGameInfoDAO = null;
    private WordDAO wordDAO = null;
    private WordForUpdateDAO wordForUpdateDAO = null;

    public DatabaseHelper(Context context) {
        // A null cursor factory makes SQLite use its default cursors.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // Tables are created in this order and the first failure skips the rest, because all four
        // calls share one try block.
        try {
            TableUtils.createTable(connectionSource, Team.class);
            TableUtils.createTable(connectionSource, TeamGameInfoItem.class);
            TableUtils.createTable(connectionSource, Word.class);
            TableUtils.createTable(connectionSource, WordForUpdate.class);
        } catch (SQLException ex){
            Log.e(LOG_NAME, getDatabaseInfo() + ex.getMessage(), ex);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag tells TableUtils to ignore errors, so a table that does not exist yet
            // does not stop the remaining drops.
            TableUtils.dropTable(connectionSource, Team.class, true);
            TableUtils.dropTable(connectionSource, TeamGameInfoItem.class, true);
            TableUtils.dropTable(connectionSource, Word.class, true);
            TableUtils.dropTable(connectionSource, WordForUpdate.class, true);
            // onCreate catches its own SQLExceptions, so only a drop failure reaches the catch
            // below.
            onCreate(sqLiteDatabase, connectionSource);
        }catch (SQLException ex){
            Log.e(LOG_NAME, getDatabaseInfo() + ex.getMessage(), ex);
        }
    }

    private String getDatabaseInfo(){
        // Gives a log prefix such as "teams_data.db\n ; 20\n".
        return DATABASE_NAME + "\n ; " + DATABASE_VERSION + "\n";
    }

    /**
     * If construction throws, the field stays null and null is returned; the next call tries
     * again.
     */
    public TeamDAO getTeamDAO(){
        if (teamDAO == null){
            try {
                teamDAO = new TeamDAO(getConnectionSource(), Team.class);
            } catch (SQLException ex){
                Log.e(LOG_NAME, getDatabaseInfo() + ex.getMessage(), ex);
            }
        }
        return teamDAO;
    }

    public TeamGameInfoDAO getTeamGameInfoDAO(){
        if (teamGameInfoDAO == null){
            try {
                teamGameInfoDAO = new TeamGameInfoDAO(getConnectionSource(), TeamGameInfoItem.class);
            } catch (SQLException ex){
                Log.e(LOG_NAME, getDatabaseInfo() + ex.getMessage(), ex);
            }
        }
        return teamGameInfoDAO;
    }

    public WordDAO getWordDAO(){
        if (wordDAO == null){
            try {
                wordDAO = new WordDAO(getConnectionSource(), Word.class);
            } catch (SQLException ex){
                Log.e(LOG_NAME, getDatabaseInfo() + ex.getMessage(), ex);
            }
        }
        return wordDAO;
    }

    public WordForUpdateDAO getWordForUpdateDAO(){
        if (wordForUpdateDAO == null){
            try {
                wordForUpdateDAO = new WordForUpdateDAO(getConnectionSource(), WordForUpdate.class);
            } catch (SQLException ex){
                Log.e(LOG_NAME, getDatabaseInfo() + ex.getMessage(), ex);
            }
        }
        return wordForUpdateDAO;
    }
}
