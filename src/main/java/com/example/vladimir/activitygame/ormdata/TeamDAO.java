/*
 * DAO for Team rows keyed by an Integer id; the package-private constructor means it is built
 * inside this package, as DatabaseHelper does.
 */
package com.example.vladimir.activitygame.ormdata;

import com.example.vladimir.activitygame.team.Team;
import com.j256.ormlite.support.ConnectionSource;

import java.io.Serializable;
import java.sql.SQLException;

public class TeamDAO extends BaseDAO<Team, Integer> implements Serializable {
    TeamDAO(ConnectionSource connectionSource, Class<Team> dataClass) throws SQLException{
        super(connectionSource, dataClass);
    }
}
