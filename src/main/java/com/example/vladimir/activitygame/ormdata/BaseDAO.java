package com.example.vladimir.activitygame.ormdata;

import android.util.Log;

import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;

import static com.example.vladimir.activitygame.LogInfo.LOG_NAME;

/**
 * Базовый класс для описания DAO моделей.
 */
public abstract class BaseDAO<T, ID> extends BaseDaoImpl<T, ID> {
    BaseDAO(ConnectionSource connectionSource, Class<T> dataClass) throws SQLException{
        super(connectionSource, dataClass);
    }

    /**
     * Получить все записи
     */
    public List<T> getAll(){
        // Returns null, not an empty list, when the query fails; the exception is only logged.
        List<T> list = null;
        try {
            list = this.queryForAll();
        } catch (SQLException ex){
            Log.e(LOG_NAME, ex.getMessage(), ex);
        }
        return list;
    }

    /**
     * Метод, позволяющий создать объект в БД.
     * @param data Объект
     */
    @Override
    @Deprecated
    public int create(T data) throws SQLException {
        // Deprecated in favour of create(data, update), which chooses between overwrite and
        // insert-if-absent.
        return super.create(data);
    }

    /**
     * Метод, позволяющий создать объект в бд или обновить его.
     * @param data Объект
     * @param update Обновлять ли объект.
     */
    public void create(T data, boolean update) throws SQLException {
        // With update set, an existing row with the same id is overwritten; otherwise an existing
        // row is left untouched.
        if (update)
            super.createOrUpdate(data);
        else
            super.createIfNotExists(data);
    }

    /**
     * Удалить объект из бд
     * @param data Объект
     */
    public void remove(T data) throws SQLException {
        super.delete(data);
    }

    /**
     * Удалить несколько объектов из бд.
     */
    public void remove(Collection<T> data) throws SQLException{
        super.delete(data);
    }

    /**
     * Deprecated so callers go through remove(); both forward to the same ORMLite delete.
     */
    @Deprecated
    @Override
    public int delete(T data) throws SQLException {
        return super.delete(data);
    }

    @Deprecated
    @Override
    public int delete(Collection<T> datas) throws SQLException {
        return super.delete(datas);
    }

    @Deprecated
    @Override
    public T createIfNotExists(T data) throws SQLException {
        return super.createIfNotExists(data);
    }
}
