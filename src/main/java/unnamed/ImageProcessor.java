/*
 * Contract for a named step that reworks a LoadResult to fit a given width and height.
 */
package unnamed;

public interface ImageProcessor {
	/**
	 * 处理器名称
	 */
	public String getName();
	
	/**
	 * 按给定的可用宽高处理图片，返回处理后的结果
	 */
	public LoadResult process(LoadResult image, int activeWidth, int activeHeight);
}
