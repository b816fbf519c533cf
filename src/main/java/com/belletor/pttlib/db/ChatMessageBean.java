package com.belletor.pttlib.db;

/** One row of the chat history (table CHAT_MESSAGE_BEAN). */
public class ChatMessageBean {
    public int myent_id;
    public int myuser_id;
    public long time;
    public int from_id;
    public String nick;
    public int chan_id;
    public int content_type;
    public String content;
    public byte[] thumbnail;
    public byte[] voice;
    public int size;
    public int duration;
    public String orig_name;
    public int download_progress;
    public String local_file_path;
    public int read;
    public int upload_progress;
    public int send_finish;
    public int bytesperframe;
}
