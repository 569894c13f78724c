/*
 * DAO for TeamGameInfoItem rows keyed by an Integer id, adding nothing to BaseDAO's getAll, create
 * and remove helpers.
 */
package com.example.vladimir.activitygame.ormdata;

import com.example.vladimir.activitygame.team.TeamGameInfoItem;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;

public class TeamGameInfoDAO extends BaseDAO<TeamGameInfoItem, Integer> {
    TeamGameInfoDAO (ConnectionSource connectionSource, Class<TeamGameInfoItem> dataClass) throws SQLException{
        super(connectionSource, dataClass);
    }
}
