/*
 * Wraps one app-private file named by the caller. The constructor opens an output stream, which
 * either appends or, with the three-argument form, truncates. The object can then write, read,
 * clear or delete the file. writeContent and alterFile both close that single stream, so each
 * instance accepts one write, and a new instance is needed for the next.
 */
package net.brareto.app.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public class StorgeInside {
	Context context;
	String file;
	FileOutputStream fos =null;
	public StorgeInside(Context context,String file){
		this.context = context;
		this.file = file;
		try {
			// If opening fails, fos stays null.
			fos = context.openFileOutput(file, Context.MODE_APPEND);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The int's value is not read; it only selects this overload, whose MODE_PRIVATE truncates the
	 * file as soon as it opens.
	 */
	public StorgeInside(Context context,String file,int i){
		this.context = context;
		this.file = file;
		try {
			fos = context.openFileOutput(file, Context.MODE_PRIVATE);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 写入手机内部文件
	 * @param content 写入的字符串
	 */
	public void writeContent(String content){
		try {
			fos.write(content.getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 读取手机内容文件
	 * @param context
	 * @return 读取到的字符串
	 */
	public String redContent(Context context){
		
		FileInputStream fis =null;
		try {
			// Reads by file name with its own stream, independent of fos, so it works whether or
			// not a write happened on this instance.
			fis = context.openFileInput(file);
			BufferedReader bfr=new BufferedReader(new InputStreamReader(fis));
			StringBuffer sbf=new StringBuffer();
			String tmp=null;
			try {
				tmp=bfr.readLine();
				while(tmp!=null){
					sbf.append(tmp);
					tmp=bfr.readLine();
				}
				// Lines are joined without separators: a file holding "a\nb" returns "ab".
				return sbf.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}finally{
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		// Reached when the file is missing or reading fails.
		return null;
	}
	
	
	/**
	 * 删除文件
	 * @return true or false
	 */
	public boolean deleteFile(){
		// An empty name returns false without touching storage.
		if(!file.equals("")){  
		    File f = context.getFileStreamPath(file);  
		    // The check only drives logging, and the delete below is attempted either way.
		    if (f.exists() && f.isFile()){  //判断是文件还是目录  
		        Log.i("DirectoryManager deleteFile",file);             
		    }  
		    f.delete();
		    // The return shows only that a name was given, not whether the delete succeeded.
		    return true;  
		}  
		return false;  
	}
	
	/**
	 * 清楚文档内容;
	 */
	public void alterFile(){
		try {
			// Writing empty bytes adds nothing. The content is emptied only because the
			// three-argument constructor opened the file in truncating MODE_PRIVATE, while with
			// the append constructor the file stays unchanged.
			fos.write("".getBytes());
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
