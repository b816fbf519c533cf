/*
 * Two lock-free FIFO queues of byte arrays, one for data and one for commands. Both are static, so
 * every Fifo instance reads and writes the same pair, and the get methods return null when a queue
 * is empty.
 */
package com.belletor.pttlib.utils;

import java.util.concurrent.ConcurrentLinkedQueue;

public class Fifo {
	private static ConcurrentLinkedQueue<byte[]> queue = new ConcurrentLinkedQueue<byte[]>();
	private static ConcurrentLinkedQueue<byte[]> queue_cmd = new ConcurrentLinkedQueue<byte[]>();

	public boolean isEmpty_fifo(){
		return queue.isEmpty();
	}

	public boolean isEmpty_cmd_fifo(){
		return queue_cmd.isEmpty();
	}


	public int fifo_size(){
		return queue.size();
	}

	public void clear_fifo(){
		queue.clear();
	}

	public void clear_cmd_fifo(){
		queue_cmd.clear();
	}

	public byte[] get_fifo(){
		return queue.poll();
	}

	public byte[] get_cmd_fifo(){
		return queue_cmd.poll();
	}

	public boolean put_fifo(byte[] buff){
		return queue.offer(buff);
	}

	public boolean put_cmd_fifo(byte[] buff){
		return queue_cmd.offer(buff);
	}
}
