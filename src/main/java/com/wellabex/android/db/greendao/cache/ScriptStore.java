/*
 * Stores scripts and their lenses in the local greenDAO database through the Script and ScriptLens
 * DAOs of the application's DaoSession, behind the ScriptManager contract. getInstance builds the
 * one shared instance and fills the DAO fields that every other method reads. Scripts are matched
 * by their key property and by an isDown status string such as "1" or "2". Lenses are linked to a
 * script through their scriptKey property. Several methods whose names suggest deletion only query
 * rows or change the status string.
 */
package com.wellabex.android.db.greendao.cache;

import android.content.Context;

import com.wellabex.android.KpieApplication;
import com.wellabex.android.db.greendao.DaoSession;
import com.wellabex.android.db.greendao.ScriptDao;
import com.wellabex.android.db.greendao.ScriptLensDao;
import com.wellabex.android.db.greendao.contract.ScriptManager;
import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName: ScriptStore
 * @Description: 关于剧本删除,修改，查询，更新接口实现*
 */
public class ScriptStore implements ScriptManager {

	private static ScriptStore instance = null;
	private static Context appContext;
	
	private ScriptDao scriptDao;
	private ScriptLensDao scriptLensDao;
	private DaoSession daoSession;
	
	private ScriptStore() {

	}

	/**
	 * Creates the instance and its DAOs only on the first call. Later calls return the same object
	 * and ignore their context.
	 */
	public static ScriptStore getInstance(Context context) {

		if (instance == null) {
			instance = new ScriptStore();
			if (null == appContext) {
				appContext = context.getApplicationContext();
			}
			instance.daoSession = KpieApplication.getDaoManager(context);
			instance.scriptDao = instance.daoSession.getScriptDao();
			instance.scriptLensDao = instance.daoSession.getScriptLensDao() ;
		}

		return instance;

	}

	public void dropScriptTable(){
		// The true flag drops the table only if it exists, so calling this twice does not fail.
		scriptDao.dropTable(daoSession.getDatabase(), true);
	}

	public void dropScriptLensTable(){
		scriptLensDao.dropTable(daoSession.getDatabase(), true);
	}
	
	public void dropAllTables() {
		scriptDao.dropTable(daoSession.getDatabase(), true);
		scriptLensDao.dropTable(daoSession.getDatabase(), true);
	}
	
	public void createAllTables(){
		// The true flag skips tables that already exist. After dropAllTables this recreates both
		// tables empty.
		scriptDao.createTable(daoSession.getDatabase(),true);
		scriptLensDao.createTable(daoSession.getDatabase(),true);
	}
	
	//查询剧本
	@Override
	public Script findScript(String name) {
		QueryBuilder<Script> scriptQuery = scriptDao.queryBuilder();
		scriptQuery.where(ScriptDao.Properties.key.eq(name));
		// Null when no script has this key.
		List<Script> scripts = scriptQuery.list();
		Script script = scripts.isEmpty() ? null : scripts.get(0);
		return script;
	}

	//存储剧本 
	@Override
	public boolean insertScripts(ArrayList<Script> scriptList) {
		// An empty list returns false without touching the database. Otherwise every script is
		// written with insertOrReplace, so a script whose key is already stored is overwritten.
		if (scriptList.isEmpty()) {
			return false;
		} else {
			for (Script script : scriptList) {
				scriptDao.insertOrReplace(script);
			}
			return true;
		}
	}

    @Override
    public boolean insertScript(Script script) {
        scriptDao.insertOrReplace(script);
        // Returns true whenever it returns at all; an insert error surfaces as an exception.
        return true;
    }

	//查找状态为 isDown 的剧本
	@Override
	public ArrayList<Script> findScripts(String isDown) {
		ArrayList<Script> scripts = new ArrayList<Script>();
		QueryBuilder<Script> scriptQuery = scriptDao.queryBuilder();
		// The status is compared as a string, so "1" and 1 are not interchangeable. No match gives
		// an empty list.
		scriptQuery.where(ScriptDao.Properties.isDown.eq(isDown));
		scripts.addAll(scriptQuery.list());
		return scripts;
	}
	
	//根据剧本名字更新剧本状态
	@Override
	public void updateScriptByName(String isDown,String name) {
		QueryBuilder<Script> scriptQuery = scriptDao.queryBuilder();
		scriptQuery.where(ScriptDao.Properties.key.eq(name));
		List<Script> scripts = scriptQuery.list();
		// Every script with that key gets the new status, and each is written back on its own.
		for(Script script : scripts){
			script.setIsDown(isDown);
			scriptDao.insertOrReplace(script);
		}
	}
	
	//将状态为2的剧本改为指定的状态
	@Override
	public void deleteScripts(String isDown) {
		QueryBuilder<Script> scriptQuery = scriptDao.queryBuilder();
		// Only rows whose status is exactly "2" change. For example, deleteScripts("0") turns
		// every "2" into "0", leaves other statuses alone and removes no row.
		scriptQuery.where(ScriptDao.Properties.isDown.eq("2"));
		List<Script> scripts = scriptQuery.list();
		for(Script script : scripts){
			script.setIsDown(isDown);
			scriptDao.insertOrReplace(script);
		}
	}
	
	public void putScript(Script script) {
		scriptDao.insertOrReplace(script);
	}
	
	//按照主键的方式删除本地剧本
	@Override
	public void deleteScriptLenses(String scriptKey) {
		// This method itself deletes no lens rows that point at the script.
		scriptDao.deleteByKey(scriptKey);
	}
	
	public List<Script> getAllScripts(){
		List<Script> scripts = new ArrayList<Script>();
		scripts = scriptDao.loadAll();
		
		return scripts;
	}
	
	//删除属于指定剧本且为指定KEY的第一个镜头
	@Override
	public void updateScript(String key,String scriptKey) {
		QueryBuilder<ScriptLens> scriptLensQuery = scriptLensDao.queryBuilder();
		// The first argument is matched against the lens's scriptKey, and the second against the
		// lens's own key.
		scriptLensQuery.where(ScriptLensDao.Properties.scriptKey.eq(key)).where(ScriptLensDao.Properties.key.eq(scriptKey));
		// Does nothing if no lens matches. Only the first match is deleted, even when several rows
		// match.
		List<ScriptLens> scriptLenses = scriptLensQuery.list();
		if (!scriptLenses.isEmpty()) {
			ScriptLens scriptLens = scriptLenses.get(0);
			scriptLensDao.delete(scriptLens);
		}
	}
	
	public List<ScriptLens> getAllScriptLenses(){
		return scriptLensDao.loadAll();
	}
	
	@Override
	public ArrayList<Map<String, String>> findScriptMaps(String scriptKey) {
		ArrayList<Map<String, String>> urls = new ArrayList<Map<String, String>>();
		QueryBuilder<ScriptLens> scriptLensQuery = scriptLensDao.queryBuilder();
		scriptLensQuery.where(ScriptLensDao.Properties.scriptKey.eq(scriptKey));
		List<ScriptLens> scriptLenses = scriptLensQuery.list();
		for (ScriptLens scriptLens : scriptLenses) {
			// Each lens becomes a map with exactly two entries, "lensURL" and "id", in query
			// order. No match yields an empty list.
			Map<String, String> map = new HashMap<String, String>();
			map.put("lensURL", scriptLens.getLensURL());
			map.put("id", scriptLens.getId());
			urls.add(map);
		}
		return urls;
	}
	
	//判断本地是否存在指定名字且状态为1的剧本
	@Override
	public boolean deleteScriptsByName(String name) {
		QueryBuilder<Script> scriptQuery = scriptDao.queryBuilder();
		// Only checks for presence and returns true for one or more matches; nothing is deleted.
		scriptQuery.where(ScriptDao.Properties.key.eq(name)).where(ScriptDao.Properties.isDown.eq("1"));
		List<Script> scripts = scriptQuery.list();
		if(scripts.size()>0){
			return true;
		}else{
			return false;
		}
	}

	//查找本地属于指定剧本的所有镜头
	@Override
	public ArrayList<ScriptLens> findScriptLenses(String scriptKey) {
		ArrayList<ScriptLens> scriptLenses = new ArrayList<ScriptLens>();
		QueryBuilder<ScriptLens> scriptLensQuery = scriptLensDao.queryBuilder();
		scriptLensQuery.where(ScriptLensDao.Properties.scriptKey.eq(scriptKey));
		scriptLenses.addAll(scriptLensQuery.list());
		return scriptLenses;
	}
	
	//通过镜头的KEY 找到本地相关的镜头
	@Override
	public ScriptLens findScriptLens(String scriptLensKey) {
		// A fresh empty ScriptLens is returned when no key matches, so the result is never null.
		// When a match exists, the query runs twice.
		ScriptLens scriptLens = new ScriptLens();
		QueryBuilder<ScriptLens> scriptLensQuery = scriptLensDao.queryBuilder();
		scriptLensQuery.where(ScriptLensDao.Properties.key.eq(scriptLensKey));
		if(scriptLensQuery.list().size()>0){
			scriptLens = scriptLensQuery.list().get(0);
		}
		
		return scriptLens;
	}

	//存入本地的镜头数据，镜头数据
	@Override
	public boolean insertScriptLens(ScriptLens scriptLens) {
		// insertOrReplace returns the row id, and a value above zero counts as success.
		long result = scriptLensDao.insertOrReplace(scriptLens);
		if(result>0){
			return true;
		}else{
			return false;
		}
	}

	//存入本地的镜头集合，镜头数据
	@Override
	public boolean insertScriptLenses(List<ScriptLens> scriptLenses){
		// An empty list returns false without writing. Otherwise each lens is stored with
		// insertOrReplace, overwriting an existing key.
		if(scriptLenses.isEmpty()){
			return false;
		}else{
			for (ScriptLens scriptLens : scriptLenses){
				scriptLensDao.insertOrReplace(scriptLens);
			}
			return true;
		}
	}
	
	//判断本地是否存在指定KEY的镜头
	@Override
	public boolean deleteScriptLensById(String id) {
		QueryBuilder<ScriptLens> scriptLensQuery = scriptLensDao.queryBuilder();
		// The id argument is compared with the lens key property, not its id. The method only
		// reports whether such a lens exists.
		scriptLensQuery.where(ScriptLensDao.Properties.key.eq(id));
		List<ScriptLens> scriptLenses = scriptLensQuery.list();
		if(scriptLenses.size()>0){
			return true;
		}else{
			return false;
		}
	}

	@Override
	public boolean deleteScriptById(String id) {
		QueryBuilder<Script> scriptQuery = scriptDao.queryBuilder();
		// Reports whether a script with this key exists; no row is removed.
		scriptQuery.where(ScriptDao.Properties.key.eq(id));
		List<Script> scripts = scriptQuery.list();
		if(scripts.size()>0){
			return true;
		}else{
			return false;
		}
	}
}
