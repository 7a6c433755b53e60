package com.wellabex.android.db.greendao.contract;

import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 数据接口类
 *
 */
public interface ScriptManager {

    /**
     * 根剧name查询剧本
     *
     * @param name
     * @return
     */
    ArrayList<Script> findScripts(String name);

    /**
     * 根据name 更新剧 dis csname
     *
     * @param csname
     * @param name
     */
    void updateScript(String csname,String name);

    /**
     * 根剧name查询剧本
     *
     * @param scriptName
     * @return Script
     */
    Script findScript(String scriptName);

    /**
     * 根剧name查询镜头信息
     *
     * @param name
     * @return
     */
    ArrayList<ScriptLens> findScriptLenses(String name);

    /**
     * 根剧name拿到队列镜头信息
     *
     * @param name
     * @return
     */
    ArrayList<Map<String,String>> findScriptMaps(String name);

    /**
     * 插入单个剧本
     *
     * @param entity
     * @return
     */
    boolean insertScript(Script entity);

    /**
     * 更新剧本CHnName
     *
     * @param newName
     * @param name
     */
    void updateScriptByName(String newName, String name);

    /**
     * 批量插入
     *
     * @param entities
     * @return
     */
    boolean insertScripts(ArrayList<Script> entities);

    /**
     * 删除剧本
     *
     * @param name
     */
    void deleteScripts(String name);

    /**
     * Returns whether the script with this id was removed.
     */
    boolean deleteScriptById(String key);

    /**
     * 删除scriptlens
     *
     * @param id
     * @return boolean
     */
    boolean deleteScriptLensById(String id);

    /**
     * 根据scriptname删除script拍摄表
     *
     * @param scriptName
     * @return boolean
     */
    boolean deleteScriptsByName(String scriptName);

    /**
     * 插入单个镜头
     *
     * @param entity
     * @return
     */
    boolean  insertScriptLens(ScriptLens entity);

    /**
     * 插入多个镜头
     *
     * @param entity
     * @return
     */
    boolean  insertScriptLenses(List<ScriptLens> entity);

    /**
     * 根剧name查询镜头
     *
     * @param id
     * @return
     */
    ScriptLens findScriptLens(String id);

    /**
     * Removes every lens recorded under this script name.
     */
    void deleteScriptLenses(String name);

}
