/*
 * Ordered key-value list backed by two parallel ArrayLists that stay the same length; lookups scan
 * linearly and duplicate keys are kept.
 */
package com.android.generic;

import java.util.ArrayList;

public class CHashMap<K,V> {
 
	 private ArrayList<K> mKeys = new ArrayList<K>();
	 private ArrayList<V> mValues = new ArrayList<V>();
	 
	 /**
	  * Adds at the end without checking for an existing key.
	  */
	 public void put(K key, V value){
		 mKeys.add(key);
		 mValues.add(value);
	 }
	 
	 public void append(K key, V value){
		 // Inserts at index 0, so an appended duplicate key is found by get before older entries.
		 mKeys.add(0,key);
		 mValues.add(0, value);
	 }
	 
	 public K keyAt(int position){
		 if(mKeys != null && mKeys.size() > 0 && position >= 0 && position < mKeys.size()){
			 return mKeys.get(position);
		 }
		 return null;
	 }
	 
	 public V get(K key){
		 
		 // Returns null both for a missing key and for a key stored with a null value.
		 int index = mKeys.indexOf(key);
		 if(index > -1){
			 return mValues.get(index);
		 }
		 
		 return null;
	 }
	 
	 public int size(){
		 return mKeys != null ? mKeys.size() : 0;
	 }
	 
	 public void clear(){
		 if(mKeys != null)
			mKeys.clear();
		 if(mValues != null)
			mValues.clear();
	 }
}
