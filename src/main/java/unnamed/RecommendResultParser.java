/*
 * Turns a JSON response into a RecommendBean for one category. parse sets the category and checks
 * result.status before reading datas. As side results it leaves lastUpdateTime and topItems from
 * the latest call on the instance.
 */
package unnamed;

import android.content.Context;

import com.calnelio.core.bean.BaseModuleDataItemBean;
import com.calnelio.core.bean.BaseModuleInfoBean;
import com.calnelio.store.main.recommend.RecommendBean;

import java.util.List;

import org.json.JSONObject;

public class RecommendResultParser
{
  public List topItems;
  public long lastUpdateTime;
  private Context context;
  private int category;

  public RecommendResultParser(Context context)
  {
    this.context = context;
  }

  private RecommendBean parseResult(JSONObject datas)
  {
    // The category number is the key, e.g. category 5 reads datas["5"].
    JSONObject itemObject = datas.optJSONObject( String.valueOf( category ) );
    BaseModuleDataItemBean parser = new BaseModuleDataItemBean();
    parser.parseJsonObject( itemObject, datas );

    List<BaseModuleInfoBean> parsedModules = parser.getModuleInfoList();

    // Reset on each parse. The first module with data type 1 supplies the top items, and later
    // ones are ignored.
    topItems = null;

    if ( parsedModules != null && parsedModules.size() > 0 )
    {
      for ( BaseModuleInfoBean parsedModule : parsedModules )
      {
        if ( parsedModule.getModuleDataItem() != null && topItems == null && parsedModule.getModuleDataItem().getDataType() == 1 )
        {
          topItems = parsedModule.getModuleDataItem().getModuleInfoList();
        }
      }
    }

    return new RecommendBean( this.context, category, parser );
  }

  private boolean isStatusOk(JSONObject json)
  {
    // A missing "result" object throws here; parse catches it and returns null.
    int status = json.optJSONObject( "result" ).optInt( "status" );
    // Stored before the status check, so it updates even when the status is rejected.
    lastUpdateTime = json.optJSONObject( "result" ).optLong( "time" );

    // Only -1 and -2 are rejected; any other status, including a missing one read as 0, passes.
    if ( status == -1 || status == -2 )
    {
      return false;
    }

    return true;
  }

  public long getLastUpdateTime()
  {
    return lastUpdateTime;
  }

  public RecommendBean parse(String json, int category)
  {
    RecommendBean jsonDataParser = null;
    this.category = category;

    // Null input, a rejected status or any parse exception all give null.
    if ( json != null )
    {
      try
      {
        JSONObject jsonObject = new JSONObject( json );

        if ( isStatusOk( jsonObject ) )
        {
          jsonDataParser = parseResult( jsonObject.optJSONObject( "datas" ) );
        }
      }
      catch ( Exception e )
      {
        e.printStackTrace();
      }
    }

    return jsonDataParser;
  }
}
