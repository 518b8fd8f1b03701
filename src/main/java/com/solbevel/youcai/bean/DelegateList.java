/*
 * Keeps beans in insertion order in a list and also by key in a map. A repeated key adds the bean
 * to the list a second time, but getBean returns only the latest bean for that key.
 */
package com.solbevel.youcai.bean;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class DelegateList<T> {
    private List<T> list = new LinkedList<>();
    private Map<Object,T> map = new HashMap<>();

    public DelegateList addBean(Object key,T bean){
        list.add(bean);
        map.put(key,bean);
        return this;
    }

    public List<T> getList(){
        return list;
    }

    public T getBean(Object key){
        return map.get(key);
    }
}
