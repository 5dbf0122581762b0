/*
 * Sorts MyFindBean items by name prefix. "@" prefixes come first. Purely alphabetic prefixes
 * follow in case-sensitive String order, so "Z" comes before "a". All other prefixes come last and
 * compare as equal among themselves.
 */
package com.hyphenate.chatuidemo.utils;

import com.hyphenate.chatuidemo.model.MyFindBean;

import java.util.Comparator;

/**
 * 
 * 列表排序功能实现
 * 
 */
public class CompareSort implements Comparator<MyFindBean>
{
	@Override
	public int compare(MyFindBean o1, MyFindBean o2)
	{
		if (o1.getNamePrefix().equals("@")
				|| o2.getNamePrefix().equals("@"))
		{
			if (o1.getNamePrefix().equals("@"))
			{
				return o2.getNamePrefix().equals("@") ? 0 : -1;
			}
			else
			{
				return 1;
			}
		}
		else
		{
			// 非字母前缀排在后面
			if (!o1.getNamePrefix().matches("[A-Za-z]+"))
			{
				return o2.getNamePrefix().matches("[A-Za-z]+") ? 1 : 0;
			}
			else if (!o2.getNamePrefix().matches("[A-Za-z]+"))
			{
				return -1;
			}
			else
			{
				return o1.getNamePrefix().compareTo(o2.getNamePrefix());
			}
		}
	}
}
