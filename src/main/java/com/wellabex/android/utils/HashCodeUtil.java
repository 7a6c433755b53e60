/*
 * Wraps a string so equality and hashing follow its text; toString returns that text unchanged.
 */
package com.wellabex.android.utils;

public class HashCodeUtil {  
      
    private String value;  
  
    public HashCodeUtil(String value){  
        this.value = value;  
    }  
      
    @Override  
    public String toString() {  
        return value;  
    }  
      
    @Override  
    public boolean equals(Object o) {
        if(o instanceof HashCodeUtil) {  
            HashCodeUtil str = (HashCodeUtil) o;  
            return value.equals(str.value);  
        } else {  
            // A plain String with the same text falls back to identity comparison and is never
            // equal.
            return super.equals(o);  
        }  
    }  
  
    @Override  
    public int hashCode() {  
        return value.hashCode();  
    }  
}
