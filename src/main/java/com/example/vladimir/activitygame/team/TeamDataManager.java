/*
 * Keeps an in-memory list of teams backed by two tables: teams and per-team game statistics items.
 * load reads both tables and attaches each item to the team whose id it references, seeding two
 * default teams when nothing is stored. Saving writes a team's items with createOrUpdate before
 * the team row, while removeTeam only edits the list and removeTeamFromData deletes rows. After
 * the constructor the list is null, so load or setTeams must come before any list method.
 */
package com.example.vladimir.activitygame.team;

import android.content.Context;
import android.util.Log;

import com.example.vladimir.activitygame.R;
import com.example.vladimir.activitygame.ormdata.DatabaseHelper;
import com.example.vladimir.activitygame.ormdata.TeamDAO;
import com.example.vladimir.activitygame.ormdata.TeamGameInfoDAO;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

/**
 * Класс для работы с БД
 */
public class TeamDataManager implements Serializable {
    private List<Team> teams;
    private TeamDAO teamDAO;
    private TeamGameInfoDAO teamGameInfoDAO;

    public TeamDataManager(Context context) {
        // Each manager, and each static helper below, builds its own DatabaseHelper, so their DAOs
        // are separate instances.
        DatabaseHelper db = new DatabaseHelper(context);
        teamDAO = db.getTeamDAO();
        teamGameInfoDAO = db.getTeamGameInfoDAO();
    }

    /**
     * Загрузить все команды для игры в данное окружение
     */
    public static TeamDataManager load(Context context) {
        TeamDataManager manager = new TeamDataManager(context);
        manager.teams = manager.loadTeams();
        if (manager.teams.size() == 0) {
            manager.teams.add(getDefaultTeam("Raspberry", context.getResources().getColor(R.color.red700)));
            manager.teams.add(getDefaultTeam("Watermelon", context.getResources().getColor(R.color.green700)));
            try {
                for (Team t : manager.getTeams()) {
                    // Gives the new teams an empty statistics list so saveTeam's loop has
                    // something to iterate.
                    t.setGameStatistics(new ArrayList<TeamGameInfoItem>());
                    manager.saveTeam(t);
                }
            } catch (SQLException e) {
                Log.e(LOG_NAME, e.getMessage(), e);
            }
        }
        return manager;
    }

    private List<Team> loadTeams() {
        List<Team> teams = teamDAO.getAll();
        List<TeamGameInfoItem> items = teamGameInfoDAO.getAll();
        for (Team t : teams) {
            t.setGameStatistics(new ArrayList<TeamGameInfoItem>());
            for (TeamGameInfoItem item : items) {
                // Every item is checked against every team, so the cost grows with teams times
                // items.
                if (item.getTeam().getId() == t.getId())
                    t.getGameStatistics().add(item);
            }
        }
        return teams;
    }

    /**
     * Statistics are not set here, so callers must supply a list before saving; load and addTeam
     * do so.
     */
    public static Team getDefaultTeam(String label, int color) {
        Team t = new Team();
        t.setColor(color);
        t.setLabel(label);
        t.setScore(0);
        return t;
    }

    public void saveTeams(List<Team> teams) throws SQLException {
        for (Team t : teams) {
            saveTeam(t);
        }
    }

    /**
     * The team's statistics list must not be null; each item is created or updated before the team
     * row itself.
     */
    public void saveTeam(Team team) throws SQLException {
        for (TeamGameInfoItem item : team.getGameStatistics())
            teamGameInfoDAO.create(item, true);
        teamDAO.createOrUpdate(team);
    }

    /**
     * Сохранить команду без загрузки всех команд из БД
     */
    public static void saveTeamInData(Team team, Context context) throws SQLException {
        DatabaseHelper db = new DatabaseHelper(context);
        for (TeamGameInfoItem item : team.getGameStatistics())
            db.getTeamGameInfoDAO().create(item, true);
        db.getTeamDAO().createOrUpdate(team);
    }

    /**
     * Получить все хранящиеся в БД команды
     * @param context context
     * @return Все команды
     */
    public static List<Team> getTeamsFromData(Context context){
        // Same grouping as loadTeams, through a fresh helper and without touching any manager.
        DatabaseHelper db = new DatabaseHelper(context);
        List<Team> teams = db.getTeamDAO().getAll();
        List<TeamGameInfoItem> items = db.getTeamGameInfoDAO().getAll();
        for (Team t : teams) {
            t.setGameStatistics(new ArrayList<TeamGameInfoItem>());
            for (TeamGameInfoItem item : items) {
                if (item.getTeam().getId() == t.getId())
                    t.getGameStatistics().add(item);
            }
        }
        return teams;
    }

    public void refreshTeams(boolean removeFromData) throws SQLException {
        for (Team t : getTeams()) {
            if (removeFromData) {
                // Stored items are deleted before the list is cleared below; clearing first would
                // leave nothing to delete. Scores are reset only in memory until the team is
                // saved.
                removeTeamGameStatisticFromData(t);
            }
            t.setScore(0);
            t.getGameStatistics().clear();
        }
    }

    public void addTeam(Team t) throws SQLException {
        if (t.getGameStatistics() == null) {
            t.setGameStatistics(new ArrayList<TeamGameInfoItem>());
        }
        // Only the in-memory list changes; nothing is written until saveTeam or saveTeams.
        teams.add(t);
    }

    public void removeTeam(Team t) {
        // The stored team row and its statistics stay until removeTeamFromData is called.
        teams.remove(t);
    }

    public void removeTeams(List<Team> teamsForRemove) throws SQLException {
        for (Team t : teamsForRemove) {
            removeTeam(t);
        }
    }

    private void removeTeamGameStatisticFromData(Team t) throws SQLException {
        // Deletes only the rows for items currently in the team's list, so items not loaded into
        // it stay stored.
        teamGameInfoDAO.remove(t.getGameStatistics());
    }

    public void removeTeamFromData(Team t) throws SQLException {
        // Statistics rows go first, then the team row they reference.
        removeTeamGameStatisticFromData(t);
        teamDAO.remove(t);
    }

    public void setTeams(List<Team> teams) {
        // Replaces the list reference, so later additions and removals change the caller's list
        // too.
        this.teams = teams;
    }

    public List<Team> getTeams() {
        return teams;
    }

    public TeamDAO getTeamDAO() {
        return teamDAO;
    }

    public void setTeamDAO(TeamDAO teamDAO) {
        this.teamDAO = teamDAO;
    }

    public TeamGameInfoDAO getTeamGameInfoDAO() {
        return teamGameInfoDAO;
    }

    public void setTeamGameInfoDAO(TeamGameInfoDAO teamGameInfoDAO) {
        this.teamGameInfoDAO = teamGameInfoDAO;
    }
}
