/*
 * Loads timed lyric entries for a track. loadLyric strips the path's extension and looks for a
 * sibling .txt file, then a .lrc file. parseFile reads the chosen file as GBK and passes each line
 * to parseLine, which makes one entry per time tag. The merged entries are then sorted by start
 * time in milliseconds. A null path or a missing lyric file gives null.
 */
package cn.obvato.audio;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 歌词加载器
 */
public class LyricLoader {
	
	/**
	 * 加载指定路径的歌词,指定路径可以是音乐的路径或歌词文件的路径.当指定路径为音乐路径是,歌词文件需和音乐文件在同一目录下且名字相同
	 * @param path 音乐路径或歌词路径,当指定路径为音乐路径是,歌词文件需和音乐文件在同一目录下且名字相同
	 */
	public static ArrayList<LyricItem> loadLyric(String path){
		if(path == null){
			return null;
		}
		//默认歌词文件和音乐文件在同一目录下且文件名相同
		ArrayList<LyricItem> result;
		// The extension is stripped only when the last dot comes after the last separator, so
		// "/sdcard/a.b/song" is kept whole and "/sdcard/song.mp3" becomes "/sdcard/song".
		int dot = path.lastIndexOf('.');
		if(dot > path.lastIndexOf(File.separatorChar)){
			path = path.substring(0,dot);
		}
		// The .txt file wins over .lrc when both exist, even when the given path was itself a .lrc
		// file.
		if(new File(path+".txt").exists()){
			result = parseFile(path + ".txt");
		}else if(new File(path+".lrc").exists()){
			result = parseFile(path + ".lrc");
		}else{
			return null;
		}
		
		if(result != null && !result.isEmpty()){
			Collections.sort(result, new Comparator<LyricItem>() {

				@Override
				public int compare(LyricItem lhs, LyricItem rhs) {
					// Sorts in ascending order of start position, so entries from different lines
					// end up in playback order.
					return (int) (lhs.getStartPosition() - rhs.getStartPosition());
				}
			});
		}
		return result;
	}
	
	/**
	 * 解析lrc歌词文件
	 */
	private static ArrayList<LyricItem> parseFile(String path){
		ArrayList<LyricItem> items = new ArrayList<LyricItem>();
		 BufferedReader reader = null;
		 try{
			 // The file is decoded as GBK, not in the platform default charset.
			 reader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path)),"GBK"));
			 String line;
			 // A line that fails to parse, such as one with a malformed tag, is skipped and reading
			 // continues with the next line.
			 while((line = reader.readLine()) != null){
				 ArrayList<LyricItem> lineItems = null;
				 try{
					 lineItems = parseLine(line);
				 }catch(Exception e){
					 e.printStackTrace();
				 }
				 if(lineItems != null){
					 items.addAll(lineItems);
				 }
			 }
		 }catch(Exception e){
			 e.printStackTrace();
		 }finally{
			 if(reader != null){
				 try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			 }
			 
		 }
		// Never null: an empty list if the file can't be opened, or the entries parsed before a
		// read error.
		return items;
	}
	
	/**
	 * lrc歌词每行格式如下：[00:25.46]何须去征服[00:28.13]何须去珍惜[00:31.59]你甘愿被我所虏获
	 */
	private static ArrayList<LyricItem> parseLine(String info){
		if("".equals(info)){
			return null;
		}
		
		ArrayList<LyricItem> items = new ArrayList<LyricItem>();
		// "[01:02.50][01:10.00]hello" splits into "[01:02.50", "[01:10.00" and "hello". The last
		// piece is the text and every earlier piece is a tag.
		String[] values = info.split("]");
		// A line with no "]" or only a tag, such as "[ti:x]", splits into one piece and yields an
		// empty list.
		if(values.length < 2){
			return items;
		}
		String content = values[values.length-1];
		for(int i = 0; i < values.length - 1; i++){
			String[] timeStr = values[i].substring(1, values[i].length()).split(":");
			long millSeconds = 60 * 1000 * Integer.valueOf(timeStr[0]);
			String[] msStr = timeStr[1].split("\\.");
			// The fraction is read as hundredths of a second: "01:02.50" gives 60000 + 2000 + 500
			// = 62500 ms.
			millSeconds += 1000 * Integer.valueOf(msStr[0]) + 10 * Integer.valueOf(msStr[1]); 
			items.add(new LyricItem(millSeconds, content));
		}
		return items;
	}
}
