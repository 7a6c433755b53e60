package com.wellabex.android.db.greendao.helper;

import com.wellabex.android.model.Script;
import com.wellabex.android.model.ScriptLens;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 数据库表Script和ScriptLens的操作类的接口
public interface ScriptAndLensHelper {
	
    /** 查找剧本 */
    public Script findScript(String theme);
    
    /** 查找剧本指定镜头 */
    public ScriptLens findScriptLens(String id);
    
    /** 存储剧本列表 */
	public boolean saveScripts(ArrayList<Script> scriptList);
	
	/** 存储剧本 */
	public boolean saveScript(Script script);
	
	/** 获取指定类型的剧本列表 */
	public ArrayList<Script> getScriptsByType(String type);
	
	/** 修改剧本是下载状态 */
	public void setScriptIsDown(String isDown, String theme);
	
	/** 修改类型为"2"的剧本的下载状态 */
	public void setAllScriptsIsDown(String isDown);
	
	/** 删除剧本 */
	public void deleteScript(String scriptID);
	
	/** 删除剧本指定镜头 */
	public void deleteScriptLens(String theme, String id);
	
	/** 获取指定剧本的镜头列表 */
	public ArrayList<Map<String, String>> getLensMaps(String scriptID);
	
	/** 检查剧本是否已下载 */
	public boolean hasDownloadedScript(String theme);
	
	/** 获取指定剧本的镜头列表 */
	public ArrayList<ScriptLens> getScriptLenses(String scriptID);
	
	/** 存储镜头列表 */
	public boolean saveScriptLenses(List<ScriptLens> scriptLenses);
	
	/** 存储镜头 */
	public boolean saveScriptLens(ScriptLens scriptLens);
    
    /** 判断镜头是否已存在 */
    public boolean hasScriptLens(String id);
    
    /** 判断剧本是否已存在 */
    public boolean hasScript(String id);
}
