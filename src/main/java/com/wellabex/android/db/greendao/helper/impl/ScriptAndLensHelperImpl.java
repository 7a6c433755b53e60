/*
 * Implements script and script-lens storage on the Script and ScriptLens DAOs taken from the
 * application's shared DaoSession. getInstance lazily builds one instance and must run before any
 * other method, because every method uses the cached DAOs. Scripts are keyed by their theme:
 * deleteScript deletes by key using the theme, and lookups match the Theme column. Lenses carry
 * their script's theme and their own id. Writes use insertOrReplace, so saving an existing key
 * overwrites it. The table drop and create helpers act directly on the session's database.
 */
package com.wellabex.android.db.greendao.helper.impl;

import android.content.Context;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.db.greendao.DaoSession;
import com.wellabex.android.db.greendao.ScriptDao;
import com.wellabex.android.db.greendao.ScriptLensDao;
import com.wellabex.android.db.greendao.helper.ScriptAndLensHelper;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Script和ScriptLens表实现接口
 */
public class ScriptAndLensHelperImpl implements ScriptAndLensHelper {

    private static ScriptAndLensHelperImpl instance;
    private ScriptDao scriptDao;
    private ScriptLensDao scriptLensDao;

    private static Context appContext;
    private DaoSession daoSession;

    private ScriptAndLensHelperImpl() {
    }

    /**
     * The first call stores the session and both DAOs on the new instance. Later calls return that
     * instance unchanged and ignore their context.
     */
    public static ScriptAndLensHelperImpl getInstance(Context context) {
        if (instance == null) {
            instance = new ScriptAndLensHelperImpl();
            if (appContext == null) {
                appContext = context.getApplicationContext();
            }

            instance.daoSession = KpieApplication.getDaoSession(context);
            instance.scriptDao = instance.daoSession.getScriptDao();
            instance.scriptLensDao = instance.daoSession.getScriptLensDao();
        }

        return instance;
    }

    @Override
    public ScriptLens findScriptLens(String id) {
        // When no lens has this id, a freshly constructed empty ScriptLens is returned instead of
        // null. The query runs twice, once for the count and once for the first row.
        ScriptLens result = new ScriptLens();
        QueryBuilder<ScriptLens> qb = scriptLensDao.queryBuilder();
        qb.where(ScriptLensDao.Properties.Id.eq(id));

        int size = qb.list().size();

        if (size > 0) {
            result = qb.list().get(0);
        }

        return result;
    }

    @Override
    public void deleteScript(String theme) {
        // The theme is passed as the primary key, so this deletes the one script whose key equals
        // it.
        scriptDao.deleteByKey(theme);
    }

    @Override
    public void deleteScriptLens(String theme, String id) {
        QueryBuilder<ScriptLens> qb = scriptLensDao.queryBuilder();
        qb.where(ScriptLensDao.Properties.Theme.eq(theme)).where(
                ScriptLensDao.Properties.Id.eq(id));

        // Does nothing when no lens matches theme and id; only the first match
        // is deleted.
        List<ScriptLens> list = qb.list();
        if (!list.isEmpty()) {
            ScriptLens scriptLens = list.get(0);

            scriptLensDao.delete(scriptLens);
        }
    }

    public void putScript(Script script) {
        scriptDao.insertOrReplace(script);
    }

    public List<Script> getAllScripts() {
        List<Script> list = new ArrayList<Script>();
        list = scriptDao.loadAll();
        return list;
    }

    public List<ScriptLens> getAllScriptLenses() {
        List<ScriptLens> list = scriptLensDao.loadAll();
        return list;

    }

    @Override
    public boolean saveScriptLenses(List<ScriptLens> scriptLenses) {
        boolean result = false;

        // An empty list returns false without writing. Otherwise every lens is inserted or
        // replaced and the result is true, since failures are thrown rather than reported.
        if (scriptLenses.isEmpty()) {
            result = false;
        } else {
            for (ScriptLens scriptLens : scriptLenses) {
                scriptLensDao.insertOrReplace(scriptLens);
            }

            result = true;
        }

        return result;
    }

    @Override
    public boolean saveScriptLens(ScriptLens scriptLens) {
        // greenDAO's insertOrReplace returns the row id, so this is true whenever that id is
        // positive.
        return scriptLensDao.insertOrReplace(scriptLens) > 0 ? true : false;
    }

    @Override
    public ArrayList<Map<String, String>> getLensMaps(String theme) {
        // Each lens becomes a map with exactly two entries, "lensURL" and "id". A theme with no
        // lenses yields an empty list.
        ArrayList<Map<String, String>> lenses = new ArrayList<Map<String, String>>();
        QueryBuilder<ScriptLens> qb = scriptLensDao.queryBuilder();
        qb.where(ScriptLensDao.Properties.Theme.eq(theme));

        List<ScriptLens> list = qb.list();

        for (ScriptLens scriptLens : list) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("lensURL", scriptLens.getLensURL());
            map.put("id", scriptLens.getId());

            lenses.add(map);
        }

        return lenses;
    }

    @Override
    public boolean hasScriptLens(String id) {
        QueryBuilder<ScriptLens> qb = scriptLensDao.queryBuilder();
        qb.where(ScriptLensDao.Properties.Id.eq(id));

        int size = qb.list().size();

        if (size > 0) {
            return true;
        }

        return false;
    }

    @Override
    public boolean hasScript(String id) {
        QueryBuilder<Script> qb = scriptDao.queryBuilder();
        // The id argument is matched against the Theme column, the same value findScript looks up
        // and deleteScript uses as the key.
        qb.where(ScriptDao.Properties.Theme.eq(id));

        int size = qb.list().size();

        if (size > 0) {
            return true;
        }

        return false;
    }

    /**
     * 删除表Script
     */
    public void dropScriptTable() {
        // ifExists true makes the call harmless when the table is already gone. Afterwards the
        // table is absent until createAllScriptTables or a fresh database creates it again.
        ScriptDao.dropTable(daoSession.getDatabase(), true);
    }

    /**
     * 删除表ScriptLens
     */
    public void dropScriptLensTable() {
        ScriptLensDao.dropTable(daoSession.getDatabase(), true);
    }

    /**
     * 删除所有表
     */
    public void dropAllScriptTables() {
        ScriptDao.dropTable(daoSession.getDatabase(), true);
        ScriptLensDao.dropTable(daoSession.getDatabase(), true);
    }

    /**
     * 创建所有表
     */
    public void createAllScriptTables() {
        // ifNotExists true lets this run after a drop or on an existing schema without error.
        ScriptDao.createTable(daoSession.getDatabase(), true);
        ScriptLensDao.createTable(daoSession.getDatabase(), true);
    }

    @Override
    public boolean hasDownloadedScript(String theme) {
        QueryBuilder<Script> qb = scriptDao.queryBuilder();
        // A script counts as downloaded when its Type is "1"; the IsDown field set by
        // setScriptIsDown is not consulted.
        qb.where(ScriptDao.Properties.Theme.eq(theme)).where(
                ScriptDao.Properties.Type.eq("1"));

        int size = qb.list().size();

        if (size > 0) {
            return true;
        }

        return false;
    }

    @Override
    public ArrayList<ScriptLens> getScriptLenses(String theme) {
        ArrayList<ScriptLens> scriptLenses = new ArrayList<ScriptLens>();
        QueryBuilder<ScriptLens> qb = scriptLensDao.queryBuilder();
        qb.where(ScriptLensDao.Properties.Theme.eq(theme));

        scriptLenses = (ArrayList<ScriptLens>) qb.list();

        return scriptLenses;
    }

    @Override
    public Script findScript(String theme) {
        Script script = null;
        QueryBuilder<Script> qb = scriptDao.queryBuilder();
        qb.where(ScriptDao.Properties.Theme.eq(theme));

        // Returns null when no script has this theme.
        List<Script> list = qb.list();
        if (!list.isEmpty()) {
            script = list.get(0);
        }

        return script;
    }

    @Override
    public boolean saveScripts(ArrayList<Script> scriptList) {
        boolean result = false;

        // Same contract as saveScriptLenses: false for an empty list, and true after writing every
        // script.
        if (scriptList.isEmpty()) {
            result = false;
        } else {
            for (Script script : scriptList) {
                scriptDao.insertOrReplace(script);
            }
            result = true;
        }

        return result;
    }

    @Override
    public boolean saveScript(Script script) {
        // Always reports true, because an insert failure surfaces as an exception instead of a
        // false result.
        scriptDao.insertOrReplace(script);

        return true;
    }

    @Override
    public ArrayList<Script> getScriptsByType(String type) {
        ArrayList<Script> scripts = new ArrayList<Script>();
        QueryBuilder<Script> qb = scriptDao.queryBuilder();
        qb.where(ScriptDao.Properties.Type.eq(type));

        scripts = (ArrayList<Script>) qb.list();

        return scripts;
    }

    @Override
    public void setScriptIsDown(String isDown, String theme) {
        QueryBuilder<Script> qb = scriptDao.queryBuilder();
        qb.where(ScriptDao.Properties.Theme.eq(theme));

        List<Script> list = qb.list();

        // Every script with this theme gets the new IsDown value and is written back. An unknown
        // theme changes nothing.
        for (Script script : list) {
            script.setIsDown(isDown);
            scriptDao.insertOrReplace(script);
        }
    }

    @Override
    public void setAllScriptsIsDown(String isDown) {
        QueryBuilder<Script> qb = scriptDao.queryBuilder();
        // Only scripts whose Type is "2" are updated, whatever their theme.
        qb.where(ScriptDao.Properties.Type.eq("2"));
        List<Script> list = qb.list();

        for (Script script : list) {
            script.setIsDown(isDown);
            scriptDao.insertOrReplace(script);
        }
    }
}
