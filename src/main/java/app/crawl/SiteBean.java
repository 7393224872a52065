/*
 * Serializable value holder for a crawled site. It has fixed fields for id, name, URL, date,
 * description, remark, category and the enabled and deleted flags, plus an open map of extra
 * attributes. Identity rests on the id alone, so two beans with equal ids are equal whatever their
 * other fields. Likewise, all beans of this class with a null id are equal to each other.
 */
package app.crawl;

import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Site Bean
 */
public class SiteBean implements Serializable {

	private static final long serialVersionUID = -1094056148550614518L;

	private Long id;

	private String name;

	private String url;

	private Date date;

	private boolean enabled;

	private String desc;

	private String remark;

	private String category;

	private boolean deleted;

	/**
	 * Created per instance, so setAttribute never meets a null map. A later put under the same
	 * name replaces the earlier value, and getAttribute returns null for an unknown name.
	 */
	private	Map<String,Object> attributes = new HashMap<String,Object>();	

	public SiteBean(){

	}

	/**
	 * Leaves id null, so until setId is called the bean hashes and compares like any other bean
	 * without an id.
	 */
	public SiteBean(String name,String url){
		this.name = name;
		this.url = url;
	}

	/**
	 * 扩展动态属性
	 * @param name
	 * @param value
	 */
	public void setAttribute(String name,Object value){
		attributes.put(name,value);
	}

	/**
	 * 根据名称读取属性
	 * @param name
	 * @return
	 */
	public Object getAttribute(String name){
		return attributes.get(name);
	}

	/**
	 * 获取站点Ｉｄ
	 * @return
	 */
	public Long getId() {
		return id;
	}

	/**
	 * 设置站点Ｉｄ
	 * @param id
	 */
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * 获取站点名称
	 * @return
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置站点名称
	 * @param name
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取站点地址
	 * @return
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置站点地址
	 * @param url
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取发布时间
	 * @return
	 */
	public Date getDate() {
		return date;
	}

	/**
	 * 设置发布时间
	 * @param date
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	/**
	 * 获取站点描述
	 * @return
	 */
	public String getDesc() {
		return desc;
	}

	/**
	 * 设置站点描述
	 * @param desc
	 */
	public void setDesc(String desc) {
		this.desc = desc;
	}

	/**
	 * 获取站点备注
	 * @return
	 */
	public String getRemark() {
		return remark;
	}

	/**
	 * 设置站点备注
	 * @param remark
	 */
	public void setRemark(String remark) {
		this.remark = remark;
	}

	/**
	 * 获取站点分类名称
	 * @return
	 */
	public String getCategory() {
		return category;
	}

	/**
	 * 设置站点分类名称
	 * @param category
	 */
	public void setCategory(String category) {
		this.category = category;
	}

	/**
	 * 判断站点是否为可用状态
	 * @return
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * 设置站点是否可用状态
	 * @param enabled
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 获取是否有删除
	 * @return
	 */
	public boolean isDeleted() {
		return deleted;
	}

	/**
	 * 设置是否有删除
	 * @param deleted
	 */
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}	

	@Override
	public int hashCode() {
		// Only id contributes to the hash. A null id gives 31, otherwise the result is 31 +
		// id.hashCode(); for example, id 5L gives 36.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		// Because classes are compared exactly, a subclass instance never equals a SiteBean, even
		// with the same id.
		if (getClass() != obj.getClass()){
			return false;
		}
		SiteBean other = (SiteBean) obj;
		if (id == null) {
			if (other.id != null){
				return false;
			}
		} else if (!id.equals(other.id)){
			return false;
		}
		return true;
	}		

}
