/*
 * Provides file helpers for storage state, asset text, paths and names, and for opening local
 * files in other apps. The name helpers work purely on strings: getUrlExtension feeds
 * getUrlTypeByExtension, whose numeric type codes getFileImageByType turns into icons. Both
 * opening methods follow one path: check the file exists, build a Uri (a FileProvider content Uri
 * on API 24 and above, a file Uri below), derive the MIME type through getFileExtension and
 * getMimeType, and fire an ACTION_VIEW intent. They show a toast when no app can take it.
 * Directory sizes are summed recursively and formatted as KB or M.
 */
package com.draradex.solarmanpro.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.draradex.commonutil.apputil.ActivityUtils;
import com.draradex.solarmanpro.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FileUtil {
    /**
     * Gives true only for MEDIA_MOUNTED; read-only mounts and every other state give false.
     */
    public static  boolean hasSdcard(){
        String state = Environment.getExternalStorageState();
        if(state.equals(Environment.MEDIA_MOUNTED)){
            return true;
        }else{
            return false;
        }
    }
    public static String getDirectorySize(File file) throws Exception {
        long size=caculateDirectorySize(file);
        return setFileSize(size);
    }
    /**
     * Adds file lengths depth-first through subdirectories. file must be a listable directory,
     * because File.listFiles returns null otherwise and reading its length then throws; that
     * exception reaches the caller through getDirectorySize.
     */
    private static long caculateDirectorySize(File file) throws Exception{
        long size=0;
        File[] fileList=file.listFiles();
        for(int i=0;i<fileList.length;i++){
            if(fileList[i].isDirectory()){
                //如果下面还有目录跌倒叫本方法一次递归统计
                size=size+caculateDirectorySize(fileList[i]);
            }else {
                size=size+fileList[i].length();
            }
        }
        return size;
    }
    /**
     * Sizes under 1 MB (1048576 bytes) are shown in KB and others in M, with at most two decimals
     * and no trailing zeros. Example: 524288 bytes is 0.5 MB, so the KB branch prints 512KB, while
     * 1572864 bytes prints 1.5M.
     */
    private static String setFileSize(long size){
        DecimalFormat df=new DecimalFormat("###.##");
        float f=((float)size/(float)(1024*1024));
        if(f<1.0){
            float f2=((float)size/(float)(1024));
             return  df.format(new Float(f2).doubleValue())+"KB";
        }else {
           return  df.format(new Float(f).doubleValue())+"M";
        }
    }
    /*
    *  从assert中读取文件
    * */
    public static String getStringFromAssert(Context context, String fileName) {
        // Lines are appended without separators, so the returned text has its line breaks removed.
        StringBuffer sBuffer = new StringBuffer();
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            BufferedReader dataIO = new BufferedReader(new InputStreamReader(in,
                    "utf-8"));
            String strLine = null;
            while ((strLine = dataIO.readLine()) != null) {
                sBuffer.append(strLine);
            }
            return sBuffer.toString();
        } catch (Exception e) {
            // Any failure, including a missing asset, is handed to ExceptionUtil and the method
            // then returns null, so callers must handle null.
            ExceptionUtil.handleException(e);
        } finally {
            // The finally block closes the asset stream on both the success and failure paths. A
            // close failure is ignored because the result is already decided.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // Keep quiet.
                }
            }
        }
        return null;
    }
    /*
    *   文件是否存在
    * */
    public static boolean isExistsFile(String fileName) {
        // Null or empty names give false without touching the file system.
        if(fileName == null || fileName.equals("")) {
            return false;
        }
        File file = new File(fileName);
        if(!file.exists()) {
            return false;
        }
        return true;
    }
    /*
    *  文件夹是否存在，不存在则创建
    * */
    public static boolean isFolderExists(String strFolder) {
        // Returns true when the path already exists, without checking that it is a directory, or
        // when mkdirs creates it along with any missing parents. Returns false when creation
        // fails.
        File file = new File(strFolder);
        if (!file.exists()) {
            if (file.mkdirs()) {
                return true;
            } else
                return false;
        }
        return true;
    }
    /*
    *  删除文件
    * */
    public static boolean deleteFile(String fileName) {
        File file = new File(fileName);
        // Directories and missing paths give false; only a regular file is deleted.
        if (!file.isFile() || !file.exists()) {
            return false;
        }
        if (file.delete()) {
            return true;
        } else {
            return false;
        }
    }
    /*
    *  根据Uri获取文件路径
    * */
    public static String getPath(final Context context, final Uri uri) {
        // Null and file schemes return the Uri path directly. Any other non-content scheme also
        // ends with that path, because data starts as uri.getPath().
        if(uri==null){return null;}
        String scheme=uri.getScheme();
        Cursor cursor=null;
        String data=uri.getPath();
        if (scheme == null)
            return uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            try {
                // For content Uris the MediaStore DATA column is queried. An empty cursor, a
                // missing column or a query exception leaves data as the Uri path.
                cursor=context.getContentResolver().query(uri,new String[]{MediaStore.Images.ImageColumns.DATA},null,null,null);
                if (null != cursor&&cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                ExceptionUtil.handleException(e);
            }finally {
                // The cursor is closed in finally so that it is released even when the query
                // throws.
                if (null!=cursor){
                    cursor.close();
                }
            }
        }
        return data;
    }
    //获取url扩展名
    public static String getUrlExtension(String strUrl) {
        // Returns the extension with its leading dot, so dir/report.pdf gives .pdf. The last dot
        // is searched over the whole string, and a dot found only at index 0 yields an empty
        // string.
        String strExt = "";
        if(strUrl == null || strUrl.equals("")) {
            return strExt;
        }

        int nPos = strUrl.lastIndexOf(".");
        if(nPos > 0) {
            strExt = strUrl.substring(nPos);
        }

        return strExt;
    }
    //获取文件名（无扩展名）
    public static String getNameNoExtension(String strName) {
        if(strName == null || strName.equals("")) {
            return "";
        }

        // Strips from the last dot on, so report.v2.pdf becomes report.v2. A name whose only dot
        // is at index 0 is left whole.
        int nPos1 = strName.lastIndexOf(".");
        if(nPos1 > 0) {
            strName = strName.substring(0, nPos1);
        }
        return strName;
    }
    //获取url文件名（含扩展名）
    public static String getUrlName(String strUrl) {
        if(strUrl == null || strUrl.equals("")) {
            return "";
        }

        // The name is cut out only when a slash follows index 0 and a dot follows that slash.
        // dir/report.pdf gives report.pdf, while dir/readme is returned unchanged.
        int nPos1 = strUrl.lastIndexOf("/");
        int nPos2 = strUrl.lastIndexOf(".");
        if(nPos1 > 0 && nPos2 > nPos1) {
            strUrl = strUrl.substring(nPos1 + 1);
        }

        return strUrl;
    }
    //获取url文件名（无扩展名）
    public static String getUrlNameNoExtension(String strUrl) {
        if(strUrl == null || strUrl.equals("")) {
            return "";
        }

        // Uses the same guards as getUrlName but cuts between the last slash and the last dot, so
        // dir/report.pdf gives report.
        int nPos1 = strUrl.lastIndexOf("/");
        int nPos2 = strUrl.lastIndexOf(".");
        if(nPos1 > 0 && nPos2 > nPos1) {
            strUrl = strUrl.substring(nPos1 + 1, nPos2);
        }
        return strUrl;
    }
    //获取url类型
    public static int getUrlTypeByUrl(String strUrl) {
        String strExtension = getUrlExtension(strUrl);
        return getUrlTypeByExtension(strExtension);
    }
    //获取url类型
    public static int getUrlTypeByExtension(String strExtension) {
        int nType = 0;

        // Expects the dotted form from getUrlExtension and matches case-insensitively, so .PDF
        // gives 1. A null argument throws on toLowerCase, and an unknown or empty extension stays
        // 0.
        strExtension = strExtension.toLowerCase();
        switch (strExtension) {
            case ".ipa":
                nType = 10;
                break;
            case ".apk":
                nType = 9;
                break;
            case ".pdf":
                nType = 1;
                break;
            case ".doc":
            case ".docx":
            case ".dot":
            case ".dotx":
            case ".docm":
            case ".dotm":
                nType = 5;
                break;
            case ".xls":
            case ".xlsx":
            case ".xlt":
            case ".xlw":
            case ".xlc":
            case ".xlm":
            case ".xla":
                nType = 4;
                break;
            case ".ppt":
            case ".pptx":
                nType = 6;
                break;
            case ".txt":
                nType = 2;
                break;
            case ".bmp":
            case ".gif":
            case ".jpeg":
            case ".jpg":
            case ".png":
            case ".tif":
                nType = 3;
                break;
            case ".zip":
            case ".rar":
            case ".tar":
            case ".7z":
            case ".iso":
            case ".jar":
                nType = 11;
                break;
            case ".exe":
                nType = 12;
                break;
        }

        return nType;
    }
    //打开文件
    public static void openFile(Activity activity, String strFileName) {
        int versionManager= Build.VERSION. SDK_INT;
        File file = new File(strFileName);
        if (!file.exists()) {
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.file_does_not_exist));
            return;
        }

        Uri uri = null;
        // API 24 and above use a content Uri from FileProvider; the authority string must match
        // the provider declared in the app manifest.
        if (versionManager>=24){
            uri= FileProvider.getUriForFile(activity,"com.draradex.solarmanpro.fileProvider",file);
        }else {
            uri = Uri.fromFile(file);
        }


        // 设置intent的Action属性
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 设置intent的category属性
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 设置flag
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Read permission is granted so the receiving app can open the content Uri, and NEW_TASK
        // lets the intent start in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // 设置intent的data和Type属性。
        intent.setDataAndType(uri, getMimeType(strFileName));//MimeType获得的应该是  text/plain  application/vnd.ms-powerpoint  application/pdf  application/msword  application/vnd.ms-excel这种类型的
        // 跳转
        try {
            // If no activity handles the intent and ActivityNotFoundException reaches here, it is
            // reported and shown as a toast instead of propagating.
            ActivityUtils.startActivity_(activity, intent);
        } catch (ActivityNotFoundException e) {
            ExceptionUtil.handleException(e);
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.no_software_open_file));
        }
    }
    //打开文件
    public static void openFileNotQQ(Activity activity, String strFileName) {
        File file = new File(strFileName);
        if (!file.exists()) {
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.file_does_not_exist));
            return;
        }

        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(activity, "com.draradex.solarmanpro.fileProvider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setDataAndType(uri, getMimeType(strFileName));//MimeType获得的应该是  text/plain  application/vnd.ms-powerpoint application/pdf  application/msword  application/vnd.ms-excel这种类型的
        PackageManager pManager = activity.getPackageManager();
        // Lists every activity that can view this Uri and type, so that packages can be filtered
        // before the chooser is built.
        List<ResolveInfo> appList = pManager.queryIntentActivities(intent, 0);

        if (appList.isEmpty()) {
            // 如果手机里面没有相应的intent，则弹出已Toast的形式提示用户一下，代码如下：
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.no_software_open_file));
            return;
        }

        List<Intent> mInitialIntents = new ArrayList<Intent>();
        Iterator<ResolveInfo> it = appList.iterator();
        while (it.hasNext()) {
            // Each candidate gets its own intent, pinned to one package and carrying read
            // permission, because the chooser launches its initial intents as given.
            Intent mInent = new Intent("android.intent.action.VIEW");
            mInent.setDataAndType(uri, getMimeType(strFileName));
            mInent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            ResolveInfo info = it.next();
            ActivityInfo actInfo = info.activityInfo;
            // Packages whose name contains this fragment are left out of the chooser list.
            if (actInfo.packageName.contains("com.tencent.mobileqq")) {
                //过滤从QQ跳转选择打开文件
                continue;
            }
            mInent.setPackage(actInfo.packageName);
            mInitialIntents.add(mInent);
        }

        // If filtering removed every app, the same toast is shown as for an empty query result.
        if (mInitialIntents.size() != 0) {
            // The first remaining intent becomes the chooser target and the rest go in as
            // EXTRA_INITIAL_INTENTS, so each kept package appears once.
            Intent openIntent = mInitialIntents.remove(0);
            Intent chooseIntent = Intent.createChooser(openIntent,
                    activity.getResources().getString(R.string.pick_software_open_file));
            chooseIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, mInitialIntents.toArray(new Parcelable[]{}));
            try {
                ActivityUtils.startActivity_(activity, chooseIntent);
            } catch (ActivityNotFoundException e) {
                ExceptionUtil.handleException(e);
                ToastUtil.showShort(activity, activity.getResources().getString(R.string.no_software_open_file));
            }
        } else {
            // 如果手机里面没有相应的intent，则弹出已Toast的形式提示用户一下，代码如下：
            ToastUtil.showShort(activity, activity.getResources().getString(R.string.no_software_open_file));
        }
    }
    //获取文件扩展名
    public static String getFileExtension(String strFileName) {
        String strExtension = "";

        // Returns the extension without its dot, unlike getUrlExtension, and only for an existing
        // path that is not a directory; directories and missing files give an empty string.
        File file = new File(strFileName);
        if(file.isDirectory() || !file.exists()) {
            return strExtension;
        }

        String str = file.getName();
        int nPos = str.lastIndexOf(".");
        if(nPos > 0) {
            strExtension = str.substring(nPos + 1);
        }

        return strExtension;
    }
    //获取文件Mime类型
    public static String getMimeType(String strFileName) {
        String strMimeType = "";
        String strExtension = getFileExtension(strFileName);
        // No extension gives an empty string. Otherwise MimeTypeMap can still return null for an
        // unknown extension, and setDataAndType then receives that null.
        if (strExtension.equals("")) {
            return strMimeType;
        }

        strExtension = strExtension.toLowerCase();
        MimeTypeMap mime = MimeTypeMap.getSingleton();
        strMimeType = mime.getMimeTypeFromExtension(strExtension);
        return strMimeType;
    }
    //根据类型获取文件图标
    public static int getFileImageByType(int nType) {
        int nId = 0;
        switch (nType) {
            case 1:
                nId = R.drawable.ic_file_pdf;
                break;
            case 5:
                nId = R.drawable.ic_file_word;
                break;
            case 4:
                nId = R.drawable.ic_file_excel;
                break;
            case 3:
                nId = R.drawable.ic_file_img;
                break;
            case 2:
                nId = R.drawable.ic_file_txt;
                break;
            default:
                nId = R.drawable.ic_file_other;
                break;
        }

        return nId;
    }

}
