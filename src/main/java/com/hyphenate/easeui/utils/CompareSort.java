/*
 * Orders MyFindBean items by name prefix: "@" prefixes first, then letter prefixes in String
 * order, then all other prefixes, which compare equal to each other.
 */
package com.hyphenate.easeui.utils;

import com.hyphenate.easeui.model.MyFindBean;

import java.util.Comparator;

public class CompareSort implements Comparator<MyFindBean> {

    @Override
    public int compare(MyFindBean o1, MyFindBean o2) {
        int flag=0;
        if(o1.getNamePrefix().equals("@")||o2.getNamePrefix().equals("@")){
            if(!o1.getNamePrefix().equals("@")){
                flag=1;
            }else{
                flag=o2.getNamePrefix().equals("@")?0:-1;
            }
        }else  if(!o1.getNamePrefix().matches("[A-Za-z]+")){
            flag=o2.getNamePrefix().matches("[A-Za-z]+")?1:0;
        }else if(!o2.getNamePrefix().matches("[A-Za-z]+")){
            flag=-1;
        }else{
            // Two letter prefixes compare with compareTo, which is case-sensitive, so "B" sorts
            // before "a".
            flag =o1.getNamePrefix().compareTo(o2.getNamePrefix());
        }
        return flag;
    }
}
